/*
 * Decides whether an element counts as visible at an offset: with no parent, or a parent granting
 * free access, it always passes; otherwise only elements of the queried CScript are limited by
 * position.
 */
package com.velvilia.cscriptanalyzer.elementfinder;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;

final class PositionChecker {
    private PositionChecker() {}
    
    public static boolean checkPosition(int maxOffset, CScript onlyThisCScript,
                                        IElement element) {
        if (element.getParent() != null && 
                !element.getParent().hasFreeAccessToSubelements()) {
            if (!element.getRootElement().getSourceFile().equals(onlyThisCScript))
                return true;

            // For example, with maxOffset 120, an element ending at 100 passes and one ending at
            // 130 fails.
            if (element.getPosition().getAfterEndOffset().getCharacter() <= maxOffset)
                return true;
            else
                return false;
        }

        return true;
    }
}
