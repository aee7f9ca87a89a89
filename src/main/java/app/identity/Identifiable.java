/*
 * Requires each implementing type to supply an integer id and a name.
 */
package app.identity;

public abstract interface Identifiable {
    public abstract int getId ();
    public abstract String name ();
}
