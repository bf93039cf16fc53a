/*
 * Declares an empty public class with no fields or methods.
 */
package pk.gov.norvovio.neirvone;

public class DataBindingTriggerClass {}
