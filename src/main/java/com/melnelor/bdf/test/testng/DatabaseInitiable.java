/*
 * Contract for supplying a DataSource and the SQL script paths run before tests.
 */
package com.melnelor.bdf.test.testng;

import javax.sql.DataSource;

public interface DatabaseInitiable {
    DataSource getDataSource();

    String[] getInitSqlFiles();
}
