/*
 * Base for problems where an identifier has more than one best match; it reads the candidates from
 * the element's id and lists them after the common beginning of the text.
 */
package com.velvilia.cscriptanalyzer.problems.semantic;

import com.velvilia.cscriptanalyzer.elementfinder.FoundElements;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithId;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIdElement;

import java.util.List;

public abstract class AbstractAmbiguousProblem<T extends IElementWithId> extends AbstractSemanticProblem<T> {
    public AbstractAmbiguousProblem(T element) {
        super(element);
    }

    @SuppressWarnings("unchecked")
    public List<? extends IElementWithIdentifier> getMatchingElements() {
        IIdElement id = getElement().getIdElement();
        FoundElements<?> pointedElements = id.getPointedElements();
        // The cast is unchecked because FoundElements is held with a wildcard; the list is taken
        // as elements with identifiers.
        return (List<? extends IElementWithIdentifier>) pointedElements.getBestMatchingElements();
    }

    @Override
    protected String getBeginningOfString() {
        StringBuilder result = new StringBuilder(super.getBeginningOfString());
        result.append(" (");
        // Joins names with commas: with matches f and g the suffix is " (f, g)", and with none it
        // is " ()".
        boolean first = true;
        for (IElementWithIdentifier matchingElement : getMatchingElements()) {
            if (first) {
                first = false;
            } else {
                result.append(", ");
            }
            // Code elements print their full name so same-named candidates can be told apart;
            // others print only their name.
            if (matchingElement instanceof ICodeElement) {
                result.append(((ICodeElement) matchingElement).getFullNameString());
            } else {
                result.append(matchingElement.getName());
            }
        }
        result.append(")");
        return result.toString();
    }
}
