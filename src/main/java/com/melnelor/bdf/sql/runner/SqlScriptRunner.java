package com.melnelor.bdf.sql.runner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs a SQL script statement by statement; the connection stays open for the caller to close.
 */
public class SqlScriptRunner {

    private final Connection connection;

    public SqlScriptRunner(Connection connection) {
        this.connection = connection;
    }

    /**
     * Statements end with ";" at the end of a line and may span lines; "--" comment lines and
     * blank lines are skipped. The first failing statement stops the run.
     */
    public void runScript(Reader reader) throws IOException, SQLException {
        BufferedReader lines = new BufferedReader(reader);
        StringBuilder sql = new StringBuilder();
        String line;
        while ((line = lines.readLine()) != null) {
            line = line.trim();
            // Checked before the ";" test, so a comment line ending in ";" never ends a statement.
            if (line.isEmpty() || line.startsWith("--")) {
                continue;
            }
            if (line.endsWith(";")) {
                // The ";" is left out of the SQL sent to the driver.
                execute(sql.append(line, 0, line.length() - 1).toString());
                sql.setLength(0);
            } else {
                // Lines are kept apart with a newline so that words on adjacent lines stay
                // separate.
                sql.append(line).append('\n');
            }
        }
        // A last statement without ";" still runs.
        if (sql.length() > 0) {
            execute(sql.toString());
        }
    }

    /**
     * Statements that ran before a failure are not undone here.
     */
    private void execute(String sql) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }
}
