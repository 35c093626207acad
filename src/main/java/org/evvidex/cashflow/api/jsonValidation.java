/*
 * Declares an empty class with no fields or methods.
 */
package org.evvidex.cashflow.api;

public class jsonValidation
{
}
