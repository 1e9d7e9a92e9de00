package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elements.others.PredictedResult;

/**
 * In a typical C program, the basic units of a program are statements,
 * functions, declarations and comments. Whereas these can contain expressions as
 * their subparts, these aren't expressions themselves. On the other hand
 * Literals, identifiers, operators can form expressions.
 *
 */
public interface IExpression
         extends
            IContainer,
            IElementWithType,
            ICodeElement {

        /**
     * @return possible values, which this expression can take
     */
        PredictedResult evaluate();
}
