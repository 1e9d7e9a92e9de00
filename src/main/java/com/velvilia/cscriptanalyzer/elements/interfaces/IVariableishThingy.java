package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IVariableishThingy
         extends
            IElementWithType,
            IElementWithIdentifier {

}
