package com.melnelor.bdf.common.office.excel;

import com.melnelor.bdf.base.common.exception.BusinessException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtil {

    /**
     * Type 1 reads an .xlsx and type 0 an .xls; null when the workbook has no sheet of that name.
     */
    public static Sheet getSheet(int type, InputStream in, String sheetName) throws IOException {
        Workbook workbook;
        if (type == 1) {
            workbook = new XSSFWorkbook(in);
        } else if (type == 0) {
            workbook = new HSSFWorkbook(in);
        } else {
            throw new BusinessException("unsupported excel file type [{0}]", new Object[] { type });
        }
        return workbook.getSheet(sheetName);
    }

    /**
     * Rows and columns are inclusive at both ends, and an end of -1 reaches the last row or cell.
     * Rows the sheet lacks are skipped; blank or absent cells give null.
     */
    public static Object[][] getSheetData(Sheet sheet, int startRow, int endRow, int startCol, int endCol) {
        // getLastRowNum is the zero-based index of the last row, so the loop's "<=" includes it.
        int lastRow = endRow == -1 ? sheet.getLastRowNum() : endRow;
        List<Object[]> data = new ArrayList<Object[]>();
        for (int r = startRow; r <= lastRow; r++) {
            Row row = sheet.getRow(r);
            // Absent rows leave no gap, so result index and sheet row number can differ.
            if (row == null) {
                continue;
            }
            // getLastCellNum is one past the last cell, hence the -1. With -1 each row is as long
            // as its own cells, so rows can differ in length: cells 0 to 3 give 4 values.
            int lastCol = endCol == -1 ? row.getLastCellNum() - 1 : endCol;
            Object[] values = new Object[lastCol - startCol + 1];
            for (int c = startCol; c <= lastCol; c++) {
                values[c - startCol] = getCellValue(row.getCell(c));
            }
            data.add(values);
        }
        return data.toArray(new Object[data.size()][]);
    }

    private static Object getCellValue(Cell cell) {
        if (cell == null) {
            return null;
        }
        switch (cell.getCellType()) {
            // Dates are numeric cells in POI, so they come back as a Double too.
            case NUMERIC:
                return cell.getNumericCellValue();
            case STRING:
                return cell.getStringCellValue();
            case BOOLEAN:
                return cell.getBooleanCellValue();
            // Blank, formula and error cells all give null.
            default:
                return null;
        }
    }
}
