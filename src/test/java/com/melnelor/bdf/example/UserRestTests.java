package com.melnelor.bdf.example;

import com.melnelor.bdf.test.testng.BdfRestTests;

import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Each row of the "rest" sheet is a request to UserController.
 */
@WebAppConfiguration
@ContextConfiguration(locations = { "classpath:/spring/spring.xml", "classpath:/spring/mvc.xml", "classpath:/hibernate/hibernate.xml" })
public class UserRestTests extends BdfRestTests {

    @Override
    public String[] getInitSqlFiles() {
        return null;
    }

    @Override
    public String getExcelFilePath() {
        return "excel/bdf-test.xlsx";
    }

    @Override
    public String getExcelSheetName() {
        return "rest";
    }
}
