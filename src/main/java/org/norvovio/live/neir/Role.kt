package org.norvovio.live.neir

/**
 * A user's role in the department list (UserList.role); no field of it is read.
 */
class Role
