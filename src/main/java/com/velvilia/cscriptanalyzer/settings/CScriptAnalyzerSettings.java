package com.velvilia.cscriptanalyzer.settings;

/**
 * Settings of an analysis. They key the translation-unit caches and the built-in headers, so
 * equal settings are equal keys.
 */
public final class CScriptAnalyzerSettings {
	/** Whether function calls are matched against declarations by their argument types too. */
	public final boolean checkDataTypes;
	
	public CScriptAnalyzerSettings(boolean checkDataTypes) {
		this.checkDataTypes = checkDataTypes;
	}
	
	@Override
	public int hashCode() {
		return Boolean.hashCode(checkDataTypes);
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof CScriptAnalyzerSettings
				&& ((CScriptAnalyzerSettings) obj).checkDataTypes == checkDataTypes;
	}
	
	@Override
	public String toString() {
		return "CScriptAnalyzerSettings[checkDataTypes=" + checkDataTypes + "]";
	}
}
