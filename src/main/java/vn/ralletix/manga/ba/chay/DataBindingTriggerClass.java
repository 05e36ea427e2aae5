/*
 * Declares an empty public class with no members or behaviour of its own.
 */
package vn.ralletix.manga.ba.chay;

public class DataBindingTriggerClass {
}
