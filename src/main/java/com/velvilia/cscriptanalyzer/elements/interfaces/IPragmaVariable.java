package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * In #Pragmas we can have variables.
 *
 */
public interface IPragmaVariable
         extends
            IPragma,
            IVariableishThingy {

}
