package com.melnelor.bdf.example;

import com.melnelor.bdf.test.testng.BdfBeanTests;

import org.springframework.test.context.ContextConfiguration;

/**
 * Each row of the "bean" sheet calls userService after sql/init.sql has filled the users table.
 */
@ContextConfiguration(locations = { "classpath:/spring/spring.xml", "classpath:/hibernate/hibernate.xml" })
public class UserServiceBeanTests extends BdfBeanTests {

    @Override
    public String[] getInitSqlFiles() {
        return new String[] { "sql/init.sql" };
    }

    @Override
    public String getExcelFilePath() {
        return "excel/bdf-test.xlsx";
    }

    @Override
    public String getExcelSheetName() {
        return "bean";
    }
}
