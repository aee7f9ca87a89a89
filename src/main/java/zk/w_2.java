/*
 * An abstract class with no fields, methods or constructors of its own.
 */
package zk;

public abstract class w_2 {}
