package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * Declaration of a variable
 *
 */
public interface IVariableDeclaration extends IVariableishThingy, ICodeElementWithIdentifier {

}
