package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractContainer;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithType;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedType;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITypedef;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTDeclarator;

/**
 * A typedef represents a real {@link #name name} that is used as
 * {@link #getType() type} for an
 * {@link com.velvilia.cscriptanalyzer.elements.interfaces.IVariable
 * Variable}/{@link com.velvilia.cscriptanalyzer.elements.interfaces.IFunction
 * Function} or {@link ITypedef} in the "real" source code.
 *
 * By convention, the sub-elements of the Typedef consist of the type and its
 * nested types.
 *
 */
public class Typedef extends AbstractContainer implements ITypedef, IElementWithType {
	/**
	 * The name of this typedef, e.g. 'powerLevel' in {@code typedef int powerLevel;}
	 *
	 * The identifier has to start with a letter, but that is checked by the C/C++
	 * parser.
	 */
	private final String name;

	/**
	 * The position of the {@link #name} in the
	 * {@link com.velvilia.cscriptanalyzer.cscript.IScript CScript} where this element
	 * resides.
	 */
	private final Position positionOfName;


	/**
	 * Creates an Typedef at the ASTNode {@code declaratorNode} in the
	 * {@code parent}.
	 *
	 * @param parent         the Container in which this Typedef is declared.
	 * @param accessModifier the modifier of this Typedef.
	 * @param type           the type element that this typedef defines.
	 * @param declaratorNode the IASTDeclarator containing the name of the defined entity.
	 * @throws FaultyChildrenException if the declaratorNode has a syntactical error.
	 * @throws InterruptedException    if the thread was interrupted.
	 */
	public Typedef(IContainer parent, AccessModifier accessModifier, ITypeElement type, CPPASTDeclarator declaratorNode)
			throws FaultyChildrenException, InterruptedException {
		super(parent, accessModifier, declaratorNode);

		// Syntax problems throw FaultyChildrenException here, before the name is read, so a faulty
		// declarator never yields a Typedef.
		this.throwingCreateProblems(declaratorNode);

		IASTName nameNode = IASTChildGetters.getChildByClass(declaratorNode, IASTName.class);
		// The name is the raw text of the first IASTName child, e.g. "powerLevel" in typedef int
		// powerLevel;
		this.name = nameNode.getRawSignature();
		this.positionOfName = new Position(nameNode);

		// The type is stored as a sub-element; getType looks it up again each time instead of
		// keeping a field.
		this.addSubElement(type);
	}


	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public ITypeElement getType() {
		return this.getSubElement(ITypeElement.class);
	}

	@Override
	public Position getPositionOfName() {
		return this.positionOfName;
	}

	@Override
	public boolean hasFreeAccessToSubelements() {
		return false;
	}

	@Override
	public IType getDereferenceType() {
		return this.getType().getDereferenceType();
	}

	@Override
	public INamedType getNamedType() {
		return this;
	}

	@Override
	public String decorateName(String name) {
		// For the name "x" and the typedef "powerLevel" this gives "powerLevel x".
		return this.getName() + " " + name;
	}

	@Override
	public boolean isTypedef() {
		return true;
	}


	@Override
	public boolean isSimple() {
		return false;
	}

	@Override
	public boolean isLiteral() {
		return false;
	}

	@Override
	public boolean isPointer() {
		IType realType = this.getRealType();
		// getType can be null when no ITypeElement sub-element is found. Every query delegating to
		// the real type then answers false, and the sizes answer -1.
		if (realType == null) {
			return false;
		}
		return realType.isPointer();
	}

	@Override
	public boolean isArray() {
		IType realType = this.getRealType();
		if (realType == null) {
			return false;
		}
		return realType.isArray();
	}

	@Override
	public boolean actsLikePointer() {
		IType realType = this.getRealType();
		if (realType == null) {
			return false;
		}
		return realType.actsLikePointer();
	}

	@Override
	public boolean actsLikeArray() {
		IType realType = this.getRealType();
		if (realType == null) {
			return false;
		}
		return realType.actsLikeArray();
	}

	@Override
	public boolean isFunction() {
		return false;
	}

	@Override
	public int getSize() {
		// -1 stands for an unknown size when there is no real type.
		IType realType = this.getRealType();
		if (realType == null) {
			return -1;
		}
		return realType.getSize();
	}

	@Override
	public int getTotalSize() {
		IType realType = this.getRealType();
		if (realType == null) {
			return -1;
		}
		return realType.getTotalSize();
	}

	@Override
	public boolean isNumber() {
		IType realType = this.getRealType();
		if (realType == null) {
			return false;
		}
		return realType.isNumber();
	}

	@Override
	public boolean isInteger() {
		IType realType = this.getRealType();
		if (realType == null) {
			return false;
		}
		return realType.isInteger();
	}

	@Override
	public boolean actsLikeInteger() {
		IType realType = this.getRealType();
		if (realType == null) {
			return false;
		}
		return realType.actsLikeInteger();
	}

	@Override
	public IType getRealType() {
		// in this case there is no difference between real type and NamedTypedef:
		return this.getType();
	}

	@Override
	public boolean accepts(IType other) {
		IType realType = this.getRealType();
		if (realType == null) {
			return false;
		}
		return realType.accepts(other);
	}

	@Override
	public boolean isCompatible(IType other) {
		IType realType = this.getRealType();
		if (realType == null) {
			return false;
		}
		return realType.isCompatible(other);
	}

	@Override
	public boolean isSame(IType other) {
		IType realType = this.getRealType();
		if (realType == null) {
			return false;
		}
		return realType.isSame(other);
	}
	@Override
	public List<Position> getPositionOfMainPart() {
		// Only the name is the main part, not the whole declarator.
		return Arrays.asList(this.getPositionOfName());
	}

	@Override
	public ControlFlowStatus checkControlFlowStatus() {
		return new ControlFlowStatus(this, ControlFlowStatus.Action.LEAVE);
	}
}
