/*
 * Builds type elements from CDT AST nodes for one declaration. createType first turns the type
 * node into a base or alias type. It then walks down the chain of nested declarators, wrapping the
 * type built so far in function, array or pointer layers, one declarator at a time. It returns the
 * final type together with the innermost declarator it visited. Base type keywords are resolved
 * through a static map that is filled from BaseTypeEnum when the class loads.
 */
package com.velvilia.cscriptanalyzer.elements.types;

import static com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters.getChildByClass;
import static com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters.getChildrenByClass;

import com.velvilia.cscriptanalyzer.elements.classes.AliasType;
import com.velvilia.cscriptanalyzer.elements.classes.ArrayType;
import com.velvilia.cscriptanalyzer.elements.classes.BaseType;
import com.velvilia.cscriptanalyzer.elements.classes.FunctionType;
import com.velvilia.cscriptanalyzer.elements.classes.PointerType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedType;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.problems.syntax.UnsupportedElementProblem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTArrayDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTArrayModifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTName;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTParameterDeclaration;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTPointer;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTSimpleDeclSpecifier;

public final class TypeFactory
{
	/**
	 * Keyed by rawName and sized to the number of enum constants.
	 */
	private static final Map<String, BaseTypeEnum> BASE_TYPES = new HashMap<>(BaseTypeEnum.values().length);
	static
	{
		for(BaseTypeEnum baseType : BaseTypeEnum.values())
		{
			BASE_TYPES.put(baseType.rawName, baseType);
		}
	}
	
	private TypeFactory() {}
	
	/**
	 * declaratorNode may be null; then the result is just the simple type, with a null
	 * lastDeclaratorNode.
	 */
	public static TypeFactoryResult createType(IContainer parent, IASTNode typeNode, CPPASTDeclarator declaratorNode) throws InterruptedException, FaultyChildrenException
	{
		// Only in a typedef does a declarator with parameters become a function type; otherwise it
		// falls through to the array and pointer checks.
		boolean isTypedef = typeNode.getRawSignature().startsWith("typedef");
		
		ITypeElement dereferenceType = createSimpleType(parent, typeNode);
		CPPASTDeclarator lastDeclaratorNode = null;
		
		while(declaratorNode != null)
		{
			// Array is tested before pointer because an array declarator can also carry pointers,
			// which createArrayType applies itself; a declarator that matches none of these cases
			// leaves the type unchanged.
			if(isTypedef && isFunction(declaratorNode))
				dereferenceType = createFunctionType(parent, dereferenceType, declaratorNode);
			else if(isArrayType(declaratorNode))
				dereferenceType = createArrayType(parent, dereferenceType, declaratorNode);
			else if(isPointer(declaratorNode))
				dereferenceType = createPointerType(parent, dereferenceType, declaratorNode);
			lastDeclaratorNode = declaratorNode;
			// Each nested declarator wraps the type built from the outer ones; the loop stops when
			// there is no further child declarator.
			declaratorNode = getChildByClass(declaratorNode, CPPASTDeclarator.class);
		}
		
		return new TypeFactoryResult(dereferenceType, lastDeclaratorNode);
	}
	
	// Utils
	
	private static FunctionType createFunctionType(IContainer parent, ITypeElement dereferenceType, CPPASTDeclarator declaratorNode) throws InterruptedException, FaultyChildrenException
	{
		// Array or pointer parts on the same declarator are applied to the inner type before the
		// function layer wraps it.
		if(isArrayType(declaratorNode))
			dereferenceType = createArrayType(parent, dereferenceType, declaratorNode);
		else if(isPointer(declaratorNode))
			dereferenceType = createPointerType(parent, dereferenceType, declaratorNode);
		return new FunctionType(parent, dereferenceType, declaratorNode);
	}
	
	private static ArrayType createArrayType(IContainer parent, ITypeElement dereferenceType, CPPASTDeclarator declaratorNode) throws InterruptedException, FaultyChildrenException
	{
		// Pointers on this declarator bind to the element type: for int *a[3] the result is an
		// array of three int*.
		if(isPointer(declaratorNode))
			dereferenceType = createPointerType(parent, dereferenceType, declaratorNode);
		List<CPPASTArrayModifier> arrayModifierNodes = getChildrenByClass(declaratorNode, CPPASTArrayModifier.class);
		// The modifiers are reversed so that the last one is wrapped first: for int a[2][3], [3]
		// wraps int, then [2] wraps that, giving an array of 2 arrays of 3 int.
		Collections.reverse(arrayModifierNodes);
		for(CPPASTArrayModifier arrayModifierNode : arrayModifierNodes)
			dereferenceType = new ArrayType(parent, declaratorNode, dereferenceType, arrayModifierNode);
		// The cast needs at least one array modifier on the declarator.
		return (ArrayType)dereferenceType;
	}
	
	private static PointerType createPointerType(IContainer parent, ITypeElement dereferenceType, CPPASTDeclarator declaratorNode) throws InterruptedException, FaultyChildrenException
	{
		// One PointerType layer is added per pointer operator, so int **p gives a pointer to a
		// pointer to int; callers check isPointer first, so the count is at least one.
		int pointerCount = getChildrenByClass(declaratorNode, CPPASTPointer.class).size();
		for(int i = 0;i != pointerCount;i++)
			dereferenceType = new PointerType(parent, declaratorNode, dereferenceType);
		return (PointerType)dereferenceType;
	}
	
	private static INamedType createSimpleType(IContainer parent, IASTNode node) throws InterruptedException, FaultyChildrenException
	{
		INamedType result;
		BaseTypeEnum baseType = findBaseType(node);
		if(baseType != null)
		{
			// void is rejected, reporting a problem and throwing FaultyChildrenException, unless
			// the source file's type allows additional elements.
			boolean allowVoid = parent.getRootElement().getSourceFile().getType().canHaveAdditionalElements;
			if(!allowVoid && baseType == BaseTypeEnum.VOID)
			{
				parent.getRootElement()
				      .getProblems()
				      .add(new UnsupportedElementProblem(parent, node));
				throw new FaultyChildrenException();
			}
			
			// Only the enum's number and integer flags are handed to BaseType.
			result = new BaseType(parent, node, baseType.number, baseType.integer);
		}
		else result = new AliasType(parent, node);
		return result;
	}
	
	private static boolean isFunction(CPPASTDeclarator node)
	{
		// Only a declarator with at least one parameter declaration child counts as a function.
		if(getChildByClass(node, CPPASTParameterDeclaration.class) != null)
			return true;
		return false;
	}
	
	private static boolean isArrayType(CPPASTDeclarator node)
	{
		return node instanceof CPPASTArrayDeclarator;
	}
	
	private static boolean isPointer(CPPASTDeclarator node)
	{
		if(getChildByClass(node, CPPASTPointer.class) != null)
			return true;
		return false;
	}
	
	private static BaseTypeEnum findBaseType(IASTNode node)
	{
		IASTNode typeNameNode;
		// A simple decl specifier's own toString is used as the name; other nodes use their
		// CPPASTName child.
		if(node instanceof CPPASTSimpleDeclSpecifier)
			typeNameNode = node;
		else typeNameNode = getChildByClass(node, CPPASTName.class);
		String typeName = typeNameNode.toString();
		// Returns null for names that are not base type keywords.
		return BASE_TYPES.get(typeName);
	}
}
