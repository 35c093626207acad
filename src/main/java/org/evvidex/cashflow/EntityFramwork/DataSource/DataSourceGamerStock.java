/*
 * Declares a class in the data-source package that has no members.
 */
package org.evvidex.cashflow.EntityFramwork.DataSource;

public class DataSourceGamerStock {
}
