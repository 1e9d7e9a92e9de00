package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * Array size wrapper
 *
 */
public interface IArraySize extends IExpressionWrapper {

}
