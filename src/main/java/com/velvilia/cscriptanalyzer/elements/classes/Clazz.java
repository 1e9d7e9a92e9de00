/*
 * Models a C++ class, struct or union from a CDT composite type specifier, both as a named block
 * holding its members and as a type. The constructor reads the kind from the source text, records
 * the name position, collects problems, sets the kind's default access and then builds the
 * members. As a type it acts as a simple named type: acceptance and sameness compare names after
 * unwrapping typedefs, and it has no size, pointer, array or numeric traits.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractContainer;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractNamedBlock;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.enums.ClazzType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IClazz;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComment;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedType;
import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;
import com.velvilia.cscriptanalyzer.elements.others.VisibilityLevel;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.wrong.IncorrectType;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompositeTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTName;

public class Clazz extends AbstractNamedBlock implements IClazz {
	private final ClazzType type;
	private final Position positionOfName;
	/**
	 * Null until setDocumentaryComment attaches a documentation comment.
	 */
	private IComment documentaryComment = null;

	public Clazz(IContainer parent, AccessModifier accessModifier, CPPASTCompositeTypeSpecifier node) throws InterruptedException {
		super(parent, accessModifier, node.getName().getRawSignature(), node);

		// The kind must be known before setCurrentAccessModifier below, because it supplies the
		// default access modifier.
		type = findOutType(node);

		positionOfName = new Position(node.getName());

		nonThrowingCreateProblems(node);

		// Must come before nonThrowingCreateSubElements, so members written before the first
		// access label get the kind's default access.
		setCurrentAccessModifier(type.defaultAccessModifier);
		nonThrowingCreateSubElements(node);
	}

	/**
	 * Decides the kind by how the raw text begins: "class A {}" gives CLASS, "union U {}" gives
	 * UNION, and anything else, "struct S {}" included, falls back to STRUCT.
	 */
	private static ClazzType findOutType(CPPASTCompositeTypeSpecifier node) {
		String rawSignature = node.getRawSignature();

		if (rawSignature.startsWith("class")) {
			return ClazzType.CLASS;
		}
		if (rawSignature.startsWith("union")) {
			return ClazzType.UNION;
		}
		return ClazzType.STRUCT;
	}

	@Override
	protected List<AbstractContainer.ElementCreator> getElementCreators() {
		List<AbstractContainer.ElementCreator> elementCreators = super.getElementCreators();

		// Adds to the inherited list one more creator, for CPPASTName nodes, whose createElement
		// does nothing.
		elementCreators.add(new AbstractContainer.ElementCreator() {
			@Override
			public Class<?>[] getClasses() {
				return new Class<?>[] { CPPASTName.class };
			}

			@Override
			public void createElement(IASTNode[] nodes) {
				// The class name needs no element of its own
			}
		});

		return elementCreators;
	}

	@Override
	public VisibilityLevel getVisibilityLevel() {
		return VisibilityLevel.HIERARCHIC;
	}

	@Override
	public IComment getDocumentaryComment() {
		return documentaryComment;
	}

	@Override
	public void setDocumentaryComment(IComment documentaryComment) {
		this.documentaryComment = documentaryComment;
	}

	@Override
	public Position getPositionOfName() {
		return positionOfName;
	}

	@Override
	public boolean hasFreeAccessToSubelements() {
		return true;
	}

	@Override
	public IType getDereferenceType() {
		// Dereferencing a class value has no valid type, so a new IncorrectType is returned on
		// each call.
		return new IncorrectType();
	}

	@Override
	public IType getRealType() {
		// Null, since a class is not an alias; accepts and isSame never ask a Clazz for it,
		// because they check isSimple first and that returns true.
		return null;
	}

	@Override
	public INamedType getNamedType() {
		return this;
	}

	@Override
	public String decorateName(String name) {
		// Puts the class name before the given name: class A and "x" give "A x".
		return getName() + " " + name;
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
	public boolean isPointer() {
		return false;
	}

	@Override
	public boolean isArray() {
		return false;
	}

	@Override
	public boolean actsLikePointer() {
		return false;
	}

	@Override
	public boolean actsLikeArray() {
		return false;
	}

	@Override
	public boolean isFunction() {
		return false;
	}

	@Override
	public boolean isNumber() {
		return false;
	}

	@Override
	public boolean isInteger() {
		return false;
	}

	@Override
	public boolean actsLikeInteger() {
		return false;
	}

	@Override
	public int getSize() {
		// No size is computed for class types; -1 is returned here and by getTotalSize.
		return -1;
	}

	@Override
	public int getTotalSize() {
		return -1;
	}

	@Override
	public boolean accepts(IType type) {
		// A simple type matches by name only, and a typedef is unwrapped recursively. For example,
		// a typedef whose real type is class A takes the second branch, recurses once and then
		// compares "A" with "A". Anything else, such as a pointer, is rejected.
		if (type.isSimple()) {
			return getName().equals(type.getName());
		} else if (type.isTypedef()) {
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
		if (type.isSimple()) {
			return getName().equals(type.getName());
		} else if (type.isTypedef()) {
			return isSame(type.getRealType());
		}
		return false;
	}

	@Override
	public List<Position> getPositionOfMainPart() {
		return Arrays.asList(getPositionOfName());
	}

	@Override
	public ControlFlowStatus checkControlFlowStatus() {
		// A class declaration leaves control flow unchanged, hence action NONE.
		return new ControlFlowStatus(this, ControlFlowStatus.Action.NONE);
	}
}
