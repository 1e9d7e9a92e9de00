/*
 * Call expression that reaches its target through an id and lists its arguments.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

import java.util.List;

public interface IFunctionCall
         extends
            IExpression,
            IElementWithId {

    List<IArgument> getArguments();
    
}
