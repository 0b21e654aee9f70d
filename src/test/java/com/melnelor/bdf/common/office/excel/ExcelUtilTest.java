/*
 * Builds a small workbook in memory, writes it to bytes and reads it back through
 * ExcelUtil.getSheet, so both the .xlsx and the .xls parsing paths are exercised. The same sheet
 * layout drives checks on open-ended ranges, on inclusive bounds with an absent row, and on the
 * refusals for an unknown sheet name or file type.
 */
package com.melnelor.bdf.common.office.excel;

import com.melnelor.bdf.base.common.exception.BusinessException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Test;

public class ExcelUtilTest {

    /**
     * Row 0 holds a number, a text, a boolean and a blank cell; row 1 is absent; row 2 holds two
     * cells.
     */
    private static Sheet sheet(int type, Workbook workbook, String sheetName) throws IOException {
        // The sheet is always created as "data", and sheetName only chooses what getSheet looks
        // up, so passing "other" gives null.
        Sheet sheet = workbook.createSheet("data");
        Row first = sheet.createRow(0);
        first.createCell(0).setCellValue(1);
        first.createCell(1).setCellValue("a");
        first.createCell(2).setCellValue(true);
        // A blank cell falls into the default branch of getCellValue and reads as null.
        first.createCell(3).setBlank();
        // Row 1 is never created, so the absent-row skip in getSheetData is exercised.
        Row last = sheet.createRow(2);
        last.createCell(0).setCellValue(2);
        last.createCell(1).setCellValue("b");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        return ExcelUtil.getSheet(type, new ByteArrayInputStream(out.toByteArray()), sheetName);
    }

    @Test
    public void readsBothFormatsThroughTheLastRowAndCell() throws IOException {
        // Numbers come back as doubles. With an end column of -1 the last cell of each row sets
        // the width, so row 2 gives a shorter array of two values.
        Object[][] expected = { { 1.0, "a", true, null }, { 2.0, "b" } };
        Assert.assertArrayEquals(expected, ExcelUtil.getSheetData(sheet(1, new XSSFWorkbook(), "data"), 0, -1, 0, -1));
        Assert.assertArrayEquals(expected, ExcelUtil.getSheetData(sheet(0, new HSSFWorkbook(), "data"), 0, -1, 0, -1));
    }

    @Test
    public void rangesAreInclusiveAndSkipAbsentRows() throws IOException {
        Sheet sheet = sheet(1, new XSSFWorkbook(), "data");
        // Rows 1 to 2: row 1 is absent and skipped. Row 2, columns 1 to 2, gives "b", and its
        // missing cell 2 gives null.
        Assert.assertArrayEquals(new Object[][] { { "b", null } }, ExcelUtil.getSheetData(sheet, 1, 2, 1, 2));
    }

    @Test
    public void unknownSheetIsNullAndUnknownTypeIsRefused() throws IOException {
        Assert.assertNull(sheet(1, new XSSFWorkbook(), "other"));
        // The type check throws before any workbook is built, so the empty stream is never parsed,
        // and {0} in the message is filled with 2.
        BusinessException e = Assert.assertThrows(BusinessException.class, () -> ExcelUtil.getSheet(2, new ByteArrayInputStream(new byte[0]), "data"));
        Assert.assertEquals("unsupported excel file type [2]", e.getMessage());
    }
}
