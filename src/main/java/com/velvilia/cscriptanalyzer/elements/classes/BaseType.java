/*
 * Models a simple named type whose name is read from the AST node and whose numeric and integer
 * nature is fixed when it is constructed. It reports itself as simple and as not an array,
 * pointer, function, typedef or literal, with size -1 and an IncorrectType as its dereference
 * type. Type checks go through accepts. A simple or pointer-like operand matches when both sides
 * agree on integer-ness, and a typedef is unwrapped through its real type before the check is
 * made.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractNamedType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.wrong.IncorrectType;

import org.eclipse.cdt.core.dom.ast.IASTNode;

public class BaseType extends AbstractNamedType {

	
	private final String typeName;

	private final boolean number;

	private final boolean integer;

	
	@Deprecated
	public BaseType(IContainer parent, IASTNode node, boolean number, boolean integer) throws InterruptedException, FaultyChildrenException {
		super(parent, node);
		typeName = getNameNode(node).toString();
		this.number=number;
		this.integer=integer;
	}
	
	@Override
	public String getName() {
		return typeName;
	}
	
	@Override
	public IType getDereferenceType() {
		return new IncorrectType();
	}

	@Override
	public boolean isTypedef() {
		return false;
	}

	@Override
	public boolean isSimple() {
		return true;
	}

	@Override
	public boolean isLiteral() {
		return false;
	}

	@Override
	public IType getRealType() {
		return null;
	}

	@Override
	public boolean isArray() {
		return false;
	}

	@Override
	public boolean isPointer() {
		return false;
	}

	@Override
	public boolean actsLikeArray() {
		return false;
	}

	@Override
	public boolean actsLikePointer() {
		return false;
	}

	@Override
	public boolean isFunction() {
		return false;
	}
	
	@Override
	public int getSize() {
		return -1;
	}
	
	@Override
	public int getTotalSize() {
		return -1;
	}

	@Override
	public boolean isNumber() {
		return number;
	}

	@Override
	public boolean isInteger() {
		return integer;
	}

	/**
	 * Mirrors isInteger, so two BaseType operands pass the integer test in accepts exactly when
	 * their integer flags agree.
	 */
	@Override
	public boolean actsLikeInteger() {
		return isInteger();
	}

	/**
	 * Only integer-ness is compared here; the number flag plays no part. For example, an integer
	 * type accepts another integer type or any pointer-like type whose actsLikeInteger is true,
	 * but it rejects a simple type whose actsLikeInteger is false.
	 */
	@Override
	public boolean accepts(IType type) {
		if(type.isSimple() || type.actsLikePointer()) {
			if(isInteger() == type.actsLikeInteger()) {
				return true;
			}
			return false;
		}
		// Recursion peels one typedef level per call until a non-typedef type is reached.
		if(type.isTypedef()) {
			return accepts(type.getRealType());
		}
		return false;
	}

	@Override
	public boolean isCompatible(IType type) {
		return accepts(type);
	}

	@Override
	public boolean isSame(IType type) {
		// Simple types are matched by name alone, so two simple types with the same name count as
		// the same even if their number or integer flags differ.
		if(type.isSimple()) {
			return getName().equals(type.getName());
		}
		if(type.isTypedef()) {
			return isSame(type.getRealType());
		}
		return false;
	}

}
