package com.solsavo.scm_leavenworth.dataset;

/**
 * One chart colour setting (option and value) of a module, as ColorHandler reads it.
 */
public class ChartColorDataset {

    /**
     * Every field starts as "", so a getter returns an empty string, not null, until its setter is
     * called.
     */
    private String ConfigOption = "";
    private String ConfigValue = "";
    private String ModuleName = "";

    public String getConfigOption() {
        return ConfigOption;
    }

    public void setConfigOption(String configOption) {
        ConfigOption = configOption;
    }

    public String getConfigValue() {
        return ConfigValue;
    }

    public void setConfigValue(String configValue) {
        ConfigValue = configValue;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }
}
