/*
 * Holds the raw salary data gathered for one financial year. Salary, additional-salary and
 * employer entries are kept as lists of string-keyed maps, and one map holds the final summary.
 * The add methods create each list on first use, so a getter returns null until the first add or
 * set call. Setters and getters keep and return the same references without copying them.
 */
package com.branevex.db.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ITReturnsSalaryInfo {

    private String                 financialYear;
    private List<Map<String,String>> rawDataSalaryInfo;
    private List<Map<String,String>> rawDataMoreSalaryInfo;
    private List<Map<String,String>> rawDataEmployerSalaryInfo;
    /**
     * A single map rather than a list, with no add method; it can only be replaced as a whole
     * through its setter.
     */
    private Map<String,String>       rawDataFinalSummaryInfo;

    public String getFinancialYear() {
        return financialYear;
    }

    public void setFinancialYear(String financialYear) {
        this.financialYear = financialYear;
    }

    /**
     * Creates the list the first time it is called, then appends. Duplicate maps and null are both
     * appended as-is.
     */
    public void addRawDataSalaryInfo(Map<String, String> rawDataSalaryInfo) {
        if (this.rawDataSalaryInfo == null) {
            this.rawDataSalaryInfo = new ArrayList<>();
        }
        this.rawDataSalaryInfo.add(rawDataSalaryInfo);
    }

    public void addRawDataMoreSalaryInfo(Map<String, String> rawDataMoreSalaryInfo) {
        if (this.rawDataMoreSalaryInfo == null) {
            this.rawDataMoreSalaryInfo = new ArrayList<>();
        }
        this.rawDataMoreSalaryInfo.add(rawDataMoreSalaryInfo);
    }

    public void addRawDataEmployerSalaryInfo(Map<String, String> rawDataEmployerSalaryInfo) {
        if (this.rawDataEmployerSalaryInfo == null) {
            this.rawDataEmployerSalaryInfo = new ArrayList<>();
        }
        this.rawDataEmployerSalaryInfo.add(rawDataEmployerSalaryInfo);
    }

    public List<Map<String, String>> getRawDataSalaryInfo() {
        return rawDataSalaryInfo;
    }

    /**
     * Stores the caller's list itself, so later add calls append to that same list. An
     * unmodifiable list makes those add calls throw.
     */
    public void setRawDataSalaryInfo(List<Map<String, String>> rawDataSalaryInfo) {
        this.rawDataSalaryInfo = rawDataSalaryInfo;
    }

    public List<Map<String, String>> getRawDataMoreSalaryInfo() {
        return rawDataMoreSalaryInfo;
    }

    public void setRawDataMoreSalaryInfo(List<Map<String, String>> rawDataMoreSalaryInfo) {
        this.rawDataMoreSalaryInfo = rawDataMoreSalaryInfo;
    }

    public List<Map<String, String>> getRawDataEmployerSalaryInfo() {
        return rawDataEmployerSalaryInfo;
    }

    public void setRawDataEmployerSalaryInfo(List<Map<String, String>> rawDataEmployerSalaryInfo) {
        this.rawDataEmployerSalaryInfo = rawDataEmployerSalaryInfo;
    }

    public Map<String, String> getRawDataFinalSummaryInfo() {
        return rawDataFinalSummaryInfo;
    }

    public void setRawDataFinalSummaryInfo(Map<String, String> rawDataFinalSummaryInfo) {
        this.rawDataFinalSummaryInfo = rawDataFinalSummaryInfo;
    }
}
