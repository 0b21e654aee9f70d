/*
 * Runs scripts against an in-memory H2 database to check multi-line statements, the skipping of
 * blank and comment lines, and that a failing statement stops the rest of its script.
 */
package com.melnelor.bdf.sql.runner;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Assert;
import org.junit.Test;

public class SqlScriptRunnerTest {

    @Test
    public void runsInOrderAndStopsAtTheFailingStatement() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:runner")) {
            SqlScriptRunner runner = new SqlScriptRunner(connection);
            // The insert spans three lines, and the "-- one row;" line is skipped despite its
            // semicolon, so one row with id 1 is added.
            runner.runScript(new StringReader("create table t (id int);\n\ninsert into t\n-- one row;\nvalues (1);\n"));
            // Row 2 is inserted, the missing table then fails, and the insert of 4 never runs.
            Assert.assertThrows(SQLException.class, () -> runner.runScript(new StringReader("insert into t values (2);\ninsert into missing values (3);\ninsert into t values (4);\n")));
            ResultSet rs = connection.createStatement().executeQuery("select count(*), sum(id) from t");
            rs.next();
            // The rows are ids 1 and 2, so the count is 2 and the sum is 3.
            Assert.assertEquals(2, rs.getInt(1));
            Assert.assertEquals(3, rs.getInt(2));
        }
    }
}
