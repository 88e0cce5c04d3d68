/*
 * Declares an empty generic class Subscriber with no fields or methods.
 */
package zenbeno.in.smartbuckle.ui.activity;

public class Subscriber<T> {
}
