/*
 * Three entity kinds: CHILD, WOMEN, and OTHER for everything else.
 */
package com.example.core.model;

public enum ENTITY_TYPE{
	CHILD,
	WOMEN,
	OTHER,
}
