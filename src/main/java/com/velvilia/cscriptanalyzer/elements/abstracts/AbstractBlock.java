/*
 * Turns the AST children of a block into analyzer elements by adding creators for simple
 * declarations, composite type specifiers, specifier-declarator pairs, function definitions,
 * declaration statements and visibility labels to the inherited ones. Each creator lists the node
 * classes it takes and hands those nodes to a private builder that adds sub-elements. The builders
 * share one mutable access modifier that starts PUBLIC and changes at each recognised visibility
 * label, so elements get the modifier of the last label processed before them. Disallowed or
 * unrecognised constructs become UnsupportedElementProblems on the root element, and both
 * id-linking passes push this block onto VisibleElements around the superclass work.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.classes.Clazz;
import com.velvilia.cscriptanalyzer.elements.classes.Function;
import com.velvilia.cscriptanalyzer.elements.classes.FunctionDeclaration;
import com.velvilia.cscriptanalyzer.elements.classes.Typedef;
import com.velvilia.cscriptanalyzer.elements.classes.Variable;
import com.velvilia.cscriptanalyzer.elements.classes.VariableDeclaration;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactory;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;
import com.velvilia.cscriptanalyzer.problems.Problem;
import com.velvilia.cscriptanalyzer.problems.syntax.UnsupportedElementProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTDeclSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompositeTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarationStatement;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTFunctionDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTFunctionDefinition;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTNamedTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTSimpleDeclSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTSimpleDeclaration;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTVisibilityLabel;

public abstract class AbstractBlock extends AbstractContainer implements IBlock {
    /**
     * Matched against the whole raw text of a declaration specifier; "\s" demands whitespace right
     * after the keyword, so "typedefs" does not match, and DOTALL lets ".*" run across line
     * breaks.
     */
    private static final Pattern TYPEDEF_PATTERN =
            Pattern.compile("^typedef\\s.*", Pattern.DOTALL);
    /**
     * Same form for "extern"; createDeclaration tests it only after the function-declarator check,
     * so a match there leads to a VariableDeclaration.
     */
    private static final Pattern FUNCTION_DECLARATION_PATTERN =
            Pattern.compile("^extern\\s.*", Pattern.DOTALL);

    /**
     * Not reset between members: once a label sets it, each later class, typedef, function or
     * variable built in this block takes that value until another recognised label replaces it.
     */
    private AccessModifier currentAccessModifier = AccessModifier.PUBLIC;


    public AbstractBlock(IContainer parent) throws InterruptedException {
        super(parent);
    }

    public AbstractBlock(IContainer parent, IASTNode node) throws InterruptedException {
        super(parent, node);
    }

    public AbstractBlock(IContainer parent, AccessModifier accessModifier, IASTNode node)
            throws InterruptedException {
        super(parent, accessModifier, node);
    }


    protected void setCurrentAccessModifier(AccessModifier accessModifier) {
        this.currentAccessModifier = accessModifier;
    }


    /**
     * The inherited list is extended in place and returned, so it must accept add; the creators
     * below come after the inherited ones.
     */
    @Override
    protected List<ElementCreator> getElementCreators() {
        List<ElementCreator> elementCreators = super.getElementCreators();

        // A simple declaration is not turned into an element here; only its children are passed
        // on, through nonThrowingCreateSubElements.
        elementCreators.add(new ElementCreator() {
            @Override
            public Class<?>[] getClasses() {
                return new Class<?>[] { CPPASTSimpleDeclaration.class };
            }

            @Override
            public void createElement(IASTNode[] nodes) throws InterruptedException {
                nonThrowingCreateSubElements(nodes[0].getChildren());
            }
        });

        elementCreators.add(new ElementCreator() {
            @Override
            public Class<?>[] getClasses() {
                return new Class<?>[] { CPPASTCompositeTypeSpecifier.class };
            }

            @Override
            public void createElement(IASTNode[] nodes) throws InterruptedException {
                createClazz(nodes);
            }
        });

        // Takes a specifier and a declarator together; createDeclaration casts nodes[0] and
        // nodes[1] to these classes, so the nodes must arrive in this order.
        elementCreators.add(new ElementCreator() {
            @Override
            public Class<?>[] getClasses() {
                return new Class<?>[] {ICPPASTDeclSpecifier.class, CPPASTDeclarator.class};
            }

            @Override
            public void createElement(IASTNode[] nodes)
                    throws FaultyChildrenException, InterruptedException {
                createDeclaration(nodes);
            }
        });

        elementCreators.add(new ElementCreator() {
            @Override
            public Class<?>[] getClasses() {
                return new Class<?>[] { CPPASTFunctionDefinition.class };
            }

            @Override
            public void createElement(IASTNode[] nodes)
                    throws FaultyChildrenException, InterruptedException {
                createFunction(nodes);
            }
        });

        // Declaration statements are unwrapped by handleDeclaration, which builds variables
        // directly rather than through the specifier-declarator creator.
        elementCreators.add(new ElementCreator() {
            @Override
            public Class<?>[] getClasses() {
                return new Class<?>[] { CPPASTDeclarationStatement.class };
            }

            @Override
            public void createElement(IASTNode[] nodes)
                    throws FaultyChildrenException, InterruptedException {
                handleDeclaration(nodes);
            }
        });

        // Visibility labels create no element; they only change the modifier used by later
        // builders.
        elementCreators.add(new ElementCreator() {
            @Override
            public Class<?>[] getClasses() {
                return new Class<?>[] { CPPASTVisibilityLabel.class };
            }

            @Override
            public void createElement(IASTNode[] nodes) {
                updateCurrentAccessModifier(nodes);
            }
        });

        return elementCreators;
    }

    /**
     * The script type's canHaveAdditionalElements flag decides: when false, the node is reported
     * on the root element's problem list and no Clazz is added.
     */
    private void createClazz(IASTNode[] nodes) throws InterruptedException {
        CPPASTCompositeTypeSpecifier node = (CPPASTCompositeTypeSpecifier) nodes[0];
        CScript currentFile = getRootElement().getSourceFile();

        if (currentFile.getType().canHaveAdditionalElements) {
            Clazz clazz = new Clazz(this, currentAccessModifier, node);
            addSubElement(clazz);
        }
        else {
            List<Problem> problems = getRootElement().getProblems();
            problems.add(new UnsupportedElementProblem(this, node));
        }
    }

    /**
     * The declarator returned in the TypeFactory result replaces the given one, and that node is
     * what the function-declarator test checks. The tests run in a fixed order and the first that
     * holds wins: typedef text, function declarator, extern text, otherwise a plain Variable. So
     * "typedef int T;" gives a Typedef only if the script type allows extra elements, "extern int
     * x;" with a non-function declarator gives a VariableDeclaration, and "int x;" gives a
     * Variable.
     */
    private void createDeclaration(IASTNode[] nodes)
            throws FaultyChildrenException, InterruptedException {
        ICPPASTDeclSpecifier declSpecifierNode = (ICPPASTDeclSpecifier) nodes[0];
        CPPASTDeclarator declaratorNode = (CPPASTDeclarator) nodes[1];
        TypeFactoryResult typeFactoryResult =
                TypeFactory.createType(this, declSpecifierNode, declaratorNode);
        declaratorNode = typeFactoryResult.lastDeclaratorNode;
        ITypeElement type = typeFactoryResult.type;
        ICodeElement element;

        if (TYPEDEF_PATTERN.matcher(declSpecifierNode.getRawSignature()).matches()) {
            if (getRootElement().getSourceFile().getType().canHaveAdditionalElements) {
                element = new Typedef(this, currentAccessModifier, type, declaratorNode);
            }
            else {
                List<Problem> problems = getRootElement().getProblems();
                // Reported on the specifier's parent node; the early return skips addSubElement,
                // so nothing is added for a disallowed typedef.
                problems.add(new UnsupportedElementProblem(this, declSpecifierNode.getParent()));
                return;
            }
        }
        else if (declaratorNode instanceof CPPASTFunctionDeclarator) {
            element = new FunctionDeclaration(this, currentAccessModifier, typeFactoryResult,
                    declSpecifierNode);
        }
        else if (FUNCTION_DECLARATION_PATTERN.matcher(declSpecifierNode.getRawSignature())
                .matches()) {
            element = new VariableDeclaration(this, currentAccessModifier, typeFactoryResult);
        }
        else {
            element = new Variable(this, currentAccessModifier, typeFactoryResult);
        }

        addSubElement(element);
    }

    /**
     * Unlike classes and typedefs, function definitions are added without any check on the script
     * type.
     */
    private void createFunction(IASTNode[] nodes)
            throws FaultyChildrenException, InterruptedException {
        CPPASTFunctionDefinition functionNode = (CPPASTFunctionDefinition) nodes[0];
        Function function = new Function(this, currentAccessModifier, functionNode);
        addSubElement(function);
    }

    /**
     * Works in a fixed order: problems under the statement, a required simple declaration child,
     * unknown siblings of it, problems under the simple declaration, then one Variable per
     * declarator. The type node is a simple specifier if there is one, else a named one; for "int
     * a, b;" the simple specifier "int" is shared by declarators a and b, giving two Variables.
     */
    private void handleDeclaration(IASTNode[] nodes)
            throws FaultyChildrenException, InterruptedException {
        CPPASTDeclarationStatement declarationNode = (CPPASTDeclarationStatement) nodes[0];

        throwingCreateProblems(declarationNode);
        CPPASTSimpleDeclaration simpleDeclarationNode =
                IASTChildGetters.getChildByClass(declarationNode, CPPASTSimpleDeclaration.class);
        // A statement without a simple declaration is reported as a whole, and no unknown-element
        // or variable handling follows.
        if (simpleDeclarationNode == null) {
            List<Problem> problems = getRootElement().getProblems();
            problems.add(new UnsupportedElementProblem(this, declarationNode));
            return;
        }
        // Every child except the simple declaration goes to createUnknownElements, which gets the
        // excluded classes as an array.
        createUnknownElements(declarationNode, new Class[] { CPPASTSimpleDeclaration.class });

        throwingCreateProblems(simpleDeclarationNode);
        List<CPPASTDeclarator> declaratorNodes =
                IASTChildGetters.getChildrenByClass(simpleDeclarationNode, CPPASTDeclarator.class);
        CPPASTSimpleDeclSpecifier typeNode =
                IASTChildGetters.getChildByClass(simpleDeclarationNode,
                        CPPASTSimpleDeclSpecifier.class);
        // Built-in type specifiers are checked first; when one exists the named-type branch is
        // never reached.
        if (typeNode != null) {
            createVariable(declaratorNodes, typeNode);
            createUnknownElements(simpleDeclarationNode,
                    new Class[] { CPPASTDeclarator.class, CPPASTSimpleDeclSpecifier.class });
            return;
        }
        CPPASTNamedTypeSpecifier namedTypeNode =
                IASTChildGetters.getChildByClass(simpleDeclarationNode,
                        CPPASTNamedTypeSpecifier.class);
        if (namedTypeNode != null) {
            createVariable(declaratorNodes, namedTypeNode);
            createUnknownElements(simpleDeclarationNode,
                    new Class[] { CPPASTDeclarator.class, CPPASTNamedTypeSpecifier.class });
            return;
        }
        // Neither specifier kind was found, so the simple declaration is reported and no variables
        // are created.
        List<Problem> problems = getRootElement().getProblems();
        problems.add(new UnsupportedElementProblem(this, simpleDeclarationNode));
    }

    /**
     * Each declarator gets its own TypeFactory call with the shared specifier node and becomes a
     * separate Variable, in declarator order; an empty list adds nothing.
     */
    private void createVariable(List<CPPASTDeclarator> declaratorNodes, IASTNode typeNode)
            throws FaultyChildrenException, InterruptedException {
        for (CPPASTDeclarator declaratorNode : declaratorNodes) {
            TypeFactoryResult typeFactoryResult =
                    TypeFactory.createType(this, typeNode, declaratorNode);
            Variable variable = new Variable(this, currentAccessModifier, typeFactoryResult);
            addSubElement(variable);
        }
    }

    /**
     * A null result from findVisiblityLabel means the label text was not recognised, so the
     * current modifier is kept and an UnsupportedElementProblem is recorded instead.
     */
    private void updateCurrentAccessModifier(IASTNode[] nodes) {
        List<Problem> problems = getRootElement().getProblems();
        CPPASTVisibilityLabel visLabNode = (CPPASTVisibilityLabel) nodes[0];
        String rawSignature = visLabNode.getRawSignature();
        AccessModifier accessModifier = AccessModifier.findVisiblityLabel(rawSignature);

        if (accessModifier != null) {
            setCurrentAccessModifier(accessModifier);
        }
        else {
            problems.add(new UnsupportedElementProblem(this, visLabNode));
        }
    }

    /**
     * The push and pop bracket the superclass pass, so this block is on VisibleElements exactly
     * while its contents are linked.
     */
    @Override
    public void linkIds1(VisibleElements visibleElements) {
        visibleElements.pushBlock(this);
        super.linkIds1(visibleElements);
        visibleElements.popBlock();
    }

    /**
     * Same bracketing for the second pass, which also receives the analyzer settings.
     */
    @Override
    public void linkIds2(VisibleElements visibleElements, CScriptAnalyzerSettings settings) {
        visibleElements.pushBlock(this);
        super.linkIds2(visibleElements, settings);
        visibleElements.popBlock();
    }
}
