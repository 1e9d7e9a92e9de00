/*
 * Models a declared variable in the element tree. The superclass takes the name and type from the
 * type-factory result's last declarator. This class then adds an Initializer child when that
 * declarator carries an equals-style initializer. In the second linking pass it runs the
 * superclass step first and then reports three kinds of problem to the root element's list: a
 * declared type that does not accept the initializer's type, several variables matching the same
 * name, and a function sharing the name.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elementfinder.FoundElements;
import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elementfinder.id.Id;
import com.velvilia.cscriptanalyzer.elements.classes.Initializer;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComment;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionDeclaration;
import com.velvilia.cscriptanalyzer.elements.interfaces.IInitializer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IVariable;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;
import com.velvilia.cscriptanalyzer.problems.semantic.DuplicatedVariableProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.HomonymProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.IncorrectTypeInInitializationProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTEqualsInitializer;

public abstract class AbstractVariable extends AbstractVariableDeclaration implements IVariable
{
    /**
     * Remains null until setDocumentaryComment is called, so getDocumentaryComment returns null
     * for any variable that was never given one.
     */
    private IComment documentaryComment = null;//TODO: is it really optional?

    /**
     * The initializer is looked up on the same last declarator the superclass used for the name
     * and type. A declaration with no "= expression" part therefore gets no Initializer child, and
     * getInitializer returns null for it.
     */
    protected AbstractVariable(IContainer parent, AccessModifier cppAccessModifier, TypeFactoryResult typeFactoryResult)
                                           throws InterruptedException,
                                                  FaultyChildrenException
    {
        super(parent,
              cppAccessModifier,
              typeFactoryResult);

        CPPASTDeclarator declaratorNode = typeFactoryResult.lastDeclaratorNode;
        Initializer initializer = createInitializer(declaratorNode);

        if(initializer != null)
        {
            addSubElement(initializer);
        }
    }

    /**
     * Only a direct equals-initializer child of the declarator is recognized, and any other shape
     * yields null. Exceptions raised while building the Initializer propagate out of the
     * constructor.
     */
    private Initializer createInitializer(CPPASTDeclarator declaratorNode) throws FaultyChildrenException,
                                                                                  InterruptedException
    {
        CPPASTEqualsInitializer initializerNode = IASTChildGetters.getChildByClass(declaratorNode,
                                                                                   CPPASTEqualsInitializer.class);

        if(initializerNode != null)
        {
            return new Initializer(this, initializerNode);
        }

        return null;
    }

    /**
     * Reads the child back from the sub-element list rather than from a field, so the result is
     * exactly what the constructor added, or null.
     */
    @Override
    public IInitializer getInitializer()
    {
        return getSubElement(IInitializer.class);
    }

    @Override
    public IComment getDocumentaryComment()
    {
        return documentaryComment;
    }

    @Override
    public void setDocumentaryComment(IComment documentaryComment)
    {
        this.documentaryComment = documentaryComment;
    }

    /**
     * Both checks run after the superclass pass, with the initializer check first. They are
     * independent, so one declaration can add a type problem, a duplicate problem and a homonym
     * problem in the same pass.
     */
    @Override
    public void linkIds2(VisibleElements visibleElements,
                         CScriptAnalyzerSettings settings)
    {
        super.linkIds2(visibleElements,
                       settings);

        checkInitializer();
        checkIfDuplicate(visibleElements);
    }

    /**
     * A variable without an initializer is never reported. Otherwise the declared type decides
     * through accepts; for an alias type that did not resolve, accepts is false, so a problem is
     * added.
     */
    private void checkInitializer()
    {
        IInitializer initializer = getInitializer();

        if(initializer == null)
        {
            return;
        }

        if(!getType().accepts(initializer.getType()))
        {
            getRootElement().getProblems().add(new IncorrectTypeInInitializationProblem(this));
        }
    }

    /**
     * Unnamed declarators, whose name is empty, skip both lookups. The Id is built from the name
     * and the character offset just past this element's end, in this root's source file. A single
     * best-matching variable is not reported. With two or more, the problem names the first match.
     * Any best-matching function declaration raises a homonym problem naming the first one.
     */
    private void checkIfDuplicate(VisibleElements visibleElements)
    {
        String name = getName();

        if((name == null) || name.isEmpty())
        {
            return;
        }

        Id id = new Id(false,
                       name,
                       getPosition().getAfterEndOffset().getCharacter(),
                       getRootElement().getSourceFile());

        FoundElements<IVariable> foundVariables = visibleElements.findElements(id,
                                                                              IVariable.class);

        if(foundVariables.getBestMatchingElements().size() > 1)
        {
            getRootElement().getProblems().add(new DuplicatedVariableProblem(this,
                                                                             foundVariables.getBestMatchingElements().get(0)));
        }

        FoundElements<IFunctionDeclaration> foundFunctions = visibleElements.findElements(id,
                                                                                          IFunctionDeclaration.class);

        if (!foundFunctions.getBestMatchingElements().isEmpty())
        {
            getRootElement().getProblems().add(new HomonymProblem(this,
                                                                  (IElementWithIdentifier)foundFunctions.getBestMatchingElements().get(0)));
        }
    }

    /**
     * Returns a new LEAVE status on every call, the same action the superclass returns.
     */
    @Override
    public ControlFlowStatus checkControlFlowStatus()
    {
        return new ControlFlowStatus(this,
                                     ControlFlowStatus.Action.LEAVE);
    }
}
