/*
 * Builds a function declaration element from a TypeFactoryResult. The last declarator node
 * supplies the position, the name and the parameter nodes, and the factory's type becomes the
 * return-type sub-element. The constructor first records syntax problems under the declarator and
 * aborts if any exist. It then turns each parameter declaration into a Parameter through the
 * creators registered in getElementCreators. The parameterCount range is filled in as parameters
 * are added: every parameter raises the maximum, only those without an initializer raise the
 * minimum, and a trailing "..." sets the maximum to Integer.MAX_VALUE.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.classes.Parameter;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithStrings;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionDeclarationBase;
import com.velvilia.cscriptanalyzer.elements.interfaces.IParameter;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.elements.others.Range;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactory;
import com.velvilia.cscriptanalyzer.elements.types.TypeFactoryResult;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTDeclSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTFunctionDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTName;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTNamedTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTParameterDeclaration;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTPointer;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTSimpleDeclSpecifier;

public abstract class AbstractFunctionDeclaration extends AbstractContainer implements IFunctionDeclarationBase
{
	/**
	 * Matches "..." then optional whitespace, ")" and trailing whitespace at the end of the raw
	 * signature, so "int f(int a, ...)" matches and "int f(int a)" does not.
	 */
	private final static Pattern ANY_NUMBER_OF_ARGUMENTS_PATTERN = Pattern.compile("\\.\\.\\.\\s*\\)\\s*$");
	
	private final String name;
	private final Position positionOfName;
	/**
	 * Allowed number of call arguments; the minimum counts parameters without an initializer, and
	 * the maximum counts all of them.
	 */
	private final Range parameterCount = new Range();
	
	public AbstractFunctionDeclaration(IContainer parent, AccessModifier accessModifier, TypeFactoryResult typeFactoryResult) throws FaultyChildrenException, InterruptedException
	{
		// The position comes from the declarator node alone, not from the whole declaration.
		super(parent, accessModifier, typeFactoryResult.lastDeclaratorNode);

		CPPASTDeclarator declaratorNode = typeFactoryResult.lastDeclaratorNode;
		
		// Any problem holder under the declarator is recorded as a SyntaxProblem, and
		// FaultyChildrenException is thrown, so no partly built declaration continues.
		throwingCreateProblems(declaratorNode);

		name = declaratorNode.getName().getRawSignature();
		// An empty raw name leaves positionOfName null; calculateLineNumbers in AbstractElement
		// skips a null name position.
		positionOfName = name.isEmpty() ? null : new Position(declaratorNode.getName());
		
		//Add return type
		ITypeElement type = typeFactoryResult.type;
		// The type is reparented to this declaration before it is added, so its parent and root
		// lookups go through the function.
		type.setParent(this);
		addSubElement(type);

		//Create parameter subelements
		throwingCreateSubElements(declaratorNode);
		
		//A trailing "..." lets the function take any number of arguments
		if ( hasAnyNumberOfArguments((CPPASTFunctionDeclarator) declaratorNode) )
			parameterCount.setMax(Integer.MAX_VALUE);
	}
	/**
	 * The constructor casts lastDeclaratorNode to CPPASTFunctionDeclarator, so a non-function
	 * declarator fails there with ClassCastException.
	 */
	private static boolean hasAnyNumberOfArguments(CPPASTFunctionDeclarator declaratorNode)
	{
		String declarationString = declaratorNode.getRawSignature();
		Matcher matcher = ANY_NUMBER_OF_ARGUMENTS_PATTERN.matcher(declarationString);
		// find is used because the pattern is anchored only at the end by "$".
		return matcher.find();
	}

	@Override
	protected List<ElementCreator> getElementCreators()
	{
		List<ElementCreator> elementCreators = super.getElementCreators();

		//CPPASTName
		//Has no visible effects, the name was already added in constructor.
		elementCreators.add(new ElementCreator() {
			@Override
			public Class<?>[] getClasses() { return new Class<?>[]{CPPASTName.class}; }
			@Override
			public void createElement(IASTNode[] nodes) {}
		});
		//CPPASTPointer
		//Has no visible effects, the pointer position was in the return type.
		elementCreators.add(new ElementCreator() {
			@Override
			public Class<?>[] getClasses() { return new Class<?>[]{CPPASTPointer.class}; }
			@Override
			public void createElement(IASTNode[] nodes) {}
		});
		//CPPASTParameterDeclaration
		elementCreators.add(new ElementCreator() {
			@Override
			public Class<?>[] getClasses() { return new Class<?>[]{CPPASTParameterDeclaration.class}; }
			@Override
			public void createElement(IASTNode[] nodes) throws FaultyChildrenException, InterruptedException { createParameter(nodes); }
		});

		return elementCreators;
	}

	private void createParameter(IASTNode[] nodes) throws FaultyChildrenException, InterruptedException
	{
		// Only the first node is used, since this creator is registered for the single class
		// CPPASTParameterDeclaration.
		CPPASTParameterDeclaration node = (CPPASTParameterDeclaration) nodes[0];

        TypeFactoryResult typeFactoryResult = createParameterType(node);
        Parameter parameter = new Parameter(this, typeFactoryResult);

        addSubElement(parameter);
        // For "(int a, int b = 1)" the maximum is raised twice and the minimum only once, because
        // b has an initializer.
        parameterCount.incrementMax();
        if (parameter.getInitializer() == null)
            parameterCount.incrementMin();
	}
	private TypeFactoryResult createParameterType(CPPASTParameterDeclaration node) throws FaultyChildrenException, InterruptedException {
        // Either node may be null here, and it is passed on to TypeFactory.createType as it is.
        ICPPASTDeclSpecifier typeNode = getTypeNode(node);
        CPPASTDeclarator declaratorNode = getDeclaratorNode(node);
        return TypeFactory.createType(this, typeNode, declaratorNode);
	}
	/**
	 * A simple specifier such as a built-in type is tried before a named type specifier, and null
	 * is returned when neither child exists.
	 */
	private static ICPPASTDeclSpecifier getTypeNode(CPPASTParameterDeclaration node) {
        ICPPASTDeclSpecifier typeNode = IASTChildGetters.getChildByClass(node, CPPASTSimpleDeclSpecifier.class);
        if (typeNode != null)
            return typeNode;
        typeNode = IASTChildGetters.getChildByClass(node, CPPASTNamedTypeSpecifier.class);
        if (typeNode != null)
            return typeNode;
        return null;
	}
	private static CPPASTDeclarator getDeclaratorNode(CPPASTParameterDeclaration node) {
        CPPASTDeclarator nameNode = IASTChildGetters.getChildByClass(node, CPPASTDeclarator.class);
        if (nameNode != null)
            return nameNode;
        return null;
	}
	
	@Override
	public String getParameterString(IElementWithStrings.NamespaceStringStyle namespaceStyle, ICodeElement relativeTo, IElementWithStrings.NameStringStyle nameStyle)
	{
		// Produces text such as "(int a, float b)", with parameters in sub-element order and ", "
		// between them; an empty list gives "()". Each parameter gets the caller's styles plus
		// NONE and PLAIN as its second pair.
		StringBuilder result = new StringBuilder();

		result.append("(");
		boolean first = true;
		for (IParameter parameter : getParameters())
		{
			if (first)
				first = false;
			else
				result.append(", ");
			String parameterAsString = parameter.getString(
					namespaceStyle,
					IElementWithStrings.NamespaceStringStyle.NONE,
					relativeTo,
					nameStyle,
					IElementWithStrings.NameStringStyle.PLAIN);
			result.append(parameterAsString);
		}
		result.append(")");
		
		return result.toString();
	}

	@Override
	public List<IParameter> getParameters() { return getSubElements(IParameter.class); }
	
	@Override
	public Range getParameterCount() { return parameterCount; }

	@Override
	public String getName() { return name; }

	/**
	 * The return type is the ITypeElement sub-element added in the constructor before any
	 * parameter.
	 */
	@Override
	public ITypeElement getType() { return getSubElement(ITypeElement.class); }

	@Override
	public Position getPositionOfName() { return positionOfName; }
	
	@Override
	public boolean hasFreeAccessToSubelements() { return false; }

	/**
	 * The list holds a single entry, which is null when the declarator name is empty.
	 */
	@Override
	public List<Position> getPositionOfMainPart() { return Arrays.asList(getPositionOfName()); }
}
