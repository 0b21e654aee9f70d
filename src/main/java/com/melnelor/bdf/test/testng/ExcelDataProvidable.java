/*
 * Contract naming the spreadsheet, sheet, and row and column bounds that supply a data provider's
 * test arguments.
 */
package com.melnelor.bdf.test.testng;

public interface ExcelDataProvidable {
    int getExcelFileType();

    String getExcelFilePath();

    String getExcelSheetName();

    int getExcelSheetDataStartRowNum();

    int getExcelSheetDataEndRowNum();

    int getExcelSheetDataStartColNum();

    int getExcelSheetDataEndColNum();
}
