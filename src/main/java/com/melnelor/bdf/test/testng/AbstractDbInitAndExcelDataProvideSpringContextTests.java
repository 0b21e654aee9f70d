/*
 * Base for TestNG Spring tests under the test profile that seeds a database and feeds test methods
 * from a spreadsheet. Before any test in a class runs, init executes the SQL scripts the subclass
 * lists against the injected DataSource. The data provider then reads the configured sheet from
 * the classpath and returns its cells as rows of test arguments. Subclasses supply the file path,
 * sheet name and script list, and may override the default row and column bounds.
 */
package com.melnelor.bdf.test.testng;

import com.melnelor.bdf.common.office.excel.ExcelUtil;
import com.melnelor.bdf.sql.runner.SqlScriptRunner;
import com.melnelor.bdf.util.base.ArrayUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.testng.AbstractTestNGSpringContextTests;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.DataProvider;

/**
 * 
 * <p>
 * 描述: testng 测试基类，执行初始化 sql 脚本，并从 excel 提供测试数据
 * </p>
 *
 */
@ActiveProfiles("test")
public abstract class AbstractDbInitAndExcelDataProvideSpringContextTests extends AbstractTestNGSpringContextTests implements DatabaseInitiable, ExcelDataProvidable {

    /**
     * Named after the runtime subclass, not this base class.
     */
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    DataSource dataSource;

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }

    @Override
    public int getExcelFileType() {
        return 1;
    }

    @Override
    public int getExcelSheetDataStartRowNum() {
        return 1;
    }

    @Override
    public int getExcelSheetDataEndRowNum() {
        return -1;
    }

    @Override
    public int getExcelSheetDataStartColNum() {
        return 0;
    }

    @Override
    public int getExcelSheetDataEndColNum() {
        return -1;
    }

    @BeforeClass
    protected void init() throws Exception {
        // Scripts run in array order over one shared connection and runner, so a later script sees
        // what earlier ones created; the connection closes only after all of them, and when
        // ArrayUtil.isNotEmpty rejects the list no connection is opened.
        String[] files = getInitSqlFiles();
        if (ArrayUtil.isNotEmpty(files)) {
            try (Connection connection = getDataSource().getConnection()) {
                SqlScriptRunner runner = new SqlScriptRunner(connection);
                for (String file : files) {
                    try (InputStream ins = new ClassPathResource(file).getInputStream()) {
                        try (InputStreamReader insr = new InputStreamReader(ins)) {
                            runner.runScript(insr);
                        }
                    }
                }
            }
        }
    }

    /**
     * Test methods bind to this provider by its name and each returned row becomes one invocation;
     * when ExcelUtil.getSheet returns null the provider returns null rather than rows.
     */
    @DataProvider(name = "getProvidedData")
    protected Object[][] getProvidedData() throws Exception {
        try (
            InputStream in = new ClassPathResource(getExcelFilePath()).getInputStream()) {
            Sheet sheet = ExcelUtil.getSheet(getExcelFileType(), in, getExcelSheetName());
            if (sheet == null) {
                return null;
            }
            return ExcelUtil.getSheetData(sheet, getExcelSheetDataStartRowNum(), getExcelSheetDataEndRowNum(), getExcelSheetDataStartColNum(), getExcelSheetDataEndColNum());
        }
    }

}
