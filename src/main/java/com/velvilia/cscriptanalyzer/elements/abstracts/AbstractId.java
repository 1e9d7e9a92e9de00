/*
 * Models an identifier expression in the analyzed C++ AST, possibly qualified such as "a::b", and
 * resolves it to declared elements. The constructor records whether the source text starts with
 * "::", reports problems on the node, and then builds one IdPart sub-element per CPPASTName,
 * failing with FaultyChildrenException if none is found. linkIds1 looks up elements of
 * pointedClass among the visible elements, stores them in pointedElements, and adds a problem to
 * the root element when there is no match or no single best match. getType and
 * getPointedDocumentaryComments read pointedElements, so they must run after linkIds1 or
 * setPointedElements has set it.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.elementfinder.FoundElements;
import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.classes.IdPart;
import com.velvilia.cscriptanalyzer.elements.interfaces.IBlockWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComment;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IDocumentableElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithType;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunctionCall;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIdElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIdPartElement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.wrong.IncompleteType;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.general.ParseErrorProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.AmbiguousIdProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.MaybeUnexistingElementProblem;
import com.velvilia.cscriptanalyzer.problems.semantic.UnexistingElementProblem;
import com.velvilia.cscriptanalyzer.utils.iasttreeprinter.IASTTreePrinter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTName;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTQualifiedName;

public abstract class AbstractId extends AbstractExpression implements IIdElement {
	
	/**
	 * True when the identifier's raw source starts with "::", e.g. "::foo", marking a lookup from
	 * the global scope.
	 */
	private final boolean isGlobal;
	/**
	 * Number of IdPart sub-elements added by findNameParts; getLastPart indexes with it and
	 * getPointedDocumentaryComments sizes its result by it.
	 */
	private int partCount = 0;
	
	/**
	 * Kind of declared element this id may resolve to, passed as the filter to findElements.
	 */
	private final Class<? extends IElementWithIdentifier> pointedClass;
	/**
	 * Stays null until linkIds1 or setPointedElements sets it.
	 */
	private FoundElements<?> pointedElements = null;
	
	public AbstractId(IContainer parent, IASTNode node, Class<? extends IElementWithIdentifier> pointedClass)
			throws FaultyChildrenException, InterruptedException {
		super(parent, node);
		this.isGlobal = node.getRawSignature().startsWith("::");
		this.pointedClass = pointedClass;
		// Problems on the node are reported before the parts are built.
		throwingCreateProblems(node);
		findNameParts(node);
	}
	
	/**
	 * Takes the names from a qualified-name child when there is one, otherwise from the node
	 * itself or its CPPASTName children. For "a::b::c" the qualified name yields three names, so
	 * three IdParts and a partCount of 3.
	 */
	private void findNameParts(IASTNode node)
			throws FaultyChildrenException, InterruptedException {
		
		CPPASTQualifiedName qualifiedNameNode = IASTChildGetters.getChildByClass(
				node, CPPASTQualifiedName.class);
		if (qualifiedNameNode != null) {
			createUnknownElements(node, new Class[] { CPPASTQualifiedName.class });
			throwingCreateProblems(qualifiedNameNode);
			// Processing moves into the qualified name, so its name children become the parts
			// rather than the outer node's.
			node = qualifiedNameNode;
		}
		
		createUnknownElements(node, new Class[] { CPPASTName.class });
		List<CPPASTName> nameNodes;
		// A bare name node is itself the single part, since it has no name children to search.
		if (node instanceof CPPASTName) {
			nameNodes = new LinkedList<>();
			nameNodes.add((CPPASTName)node);
		} else {
			nameNodes = IASTChildGetters.getChildrenByClass(node, CPPASTName.class);
		}
		for (CPPASTName nameNode : nameNodes) {
			IdPart idPart = new IdPart(this, nameNode);
			addSubElement(idPart);
			partCount++;
		}
		
		// No part was found: the subtree is printed up to depth 100, a ParseErrorProblem is
		// recorded and the throw makes the constructor fail, so a built id always has at least one
		// part.
		if (partCount == 0) {
			IASTTreePrinter.printTree(node, 100);
			getRootElement().getProblems().add(
					new ParseErrorProblem(this, new Exception("Id has no parts!")));
			throw new FaultyChildrenException();
		}
	}
	
	@Override
	public AbstractId getIdElement() {
		return this;
	}
	
	@Override
	public boolean isGlobal() {
		return isGlobal;
	}
	
	/**
	 * Joins the part names with "::", e.g. parts a and b give "a::b"; a leading "::" of a global
	 * id is not included, as that is kept in isGlobal.
	 */
	@Override
	public String getName() {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (IIdPartElement part : getParts()) {
			if (first) {
				first = false;
			} else {
				result.append("::");
			}
			result.append(part.getName());
		}
		return result.toString();
	}

	@Override
	public int getPartCount() {
		return partCount;
	}

	@Override
	public List<IIdPartElement> getParts() {
		return getSubElements(IIdPartElement.class);
	}
	
	@Override
	public IIdPartElement getLastPart() {
		// Parts keep the order they were added in, so for "a::b" this returns b; the constructor
		// guarantees partCount is at least 1.
		return getParts().get(partCount - 1);
	}
	
	/**
	 * Calls super first, then resolves this id unless its parent is a function call, in which case
	 * pointedElements is left as it is.
	 */
	@Override
	public void linkIds1(VisibleElements visibleElements) {
		super.linkIds1(visibleElements);
		
		boolean isIdOfFunctionCall = getParent() instanceof IFunctionCall;
		if (!isIdOfFunctionCall) {
			pointedElements = visibleElements.findElements(this, pointedClass);
			// No match at all; the problem kind depends on whether the name looks like a global or
			// constant.
			if (!pointedElements.hasMatchingElements()) {
				if (nameLooksLikeConstantOrVariable()) {
					getRootElement().getProblems().add(new MaybeUnexistingElementProblem(this));
				} else {
					getRootElement().getProblems().add(new UnexistingElementProblem(this));
				}
			} else if (!pointedElements.hasBestMatchingElement()) {
				// Several matches without one best match.
				getRootElement().getProblems().add(new AmbiguousIdProblem((this)));
			}
		}
	}
	
	/**
	 * True only when the last part's name has at least two characters, starts with 'g' or 'k' and
	 * has an uppercase second letter: "gCount" and "kMax" pass, "go" and "x" do not. Such names
	 * get the softer MaybeUnexistingElementProblem.
	 */
	private boolean nameLooksLikeConstantOrVariable() {
		String name = getLastPart().getName();
		if (name.length() < 2) {
			return false;
		}
		char firstLetter = name.charAt(0);
		char secondLetter = name.charAt(1);
		if (((firstLetter != 'g') && (firstLetter != 'k')) || !Character.isUpperCase(secondLetter)) {
			return false;
		}
		return true;
	}
	
	public void setPointedElements(FoundElements<?> pointedElements) {
		this.pointedElements = pointedElements;
	}

	@Override
	public FoundElements<?> getPointedElements() {
		return pointedElements;
	}
	
	/**
	 * Returns partCount entries: the documentary comments of the best ancestors, then that of the
	 * best match, then nulls as padding. For "a::b" with ancestor a and best match b the result is
	 * [comment of a, comment of b]; with nothing found it is [null, null].
	 */
	@Override
	public List<IComment> getPointedDocumentaryComments() {
		List<IComment> result = new ArrayList<>(partCount);
		for (IBlockWithIdentifier pointedElement : pointedElements.getBestAncestors()) {
			result.add(extractPointedDocumentaryComment(pointedElement));
		}
		IElementWithIdentifier pointedElement = pointedElements.getBestMatchingElement();
		if (pointedElement != null) {
			result.add(extractPointedDocumentaryComment(pointedElement));
		}
		while (result.size() != partCount) {
			result.add(null);
		}
		return result;
	}
		
	/**
	 * Gives null for a null element or one that is not documentable.
	 */
	private static IComment extractPointedDocumentaryComment(IElementWithIdentifier pointedElement) {
		IComment pointedDocumentaryComment;
		if ((pointedElement != null) && (pointedElement instanceof IDocumentableElement)) {
			pointedDocumentaryComment = ((IDocumentableElement)pointedElement).getDocumentaryComment();
		} else {
			pointedDocumentaryComment = null;
		}
		return pointedDocumentaryComment;
	}
	
	/**
	 * Returns the best match's type when it has one, otherwise a new IncompleteType, e.g. for an
	 * unresolved or ambiguous id.
	 */
	@Override
	public IType getType() {
		IElementWithIdentifier bestElement = pointedElements.getBestMatchingElement();
		if ((bestElement != null) && (bestElement instanceof IElementWithType)) {
			return ((IElementWithType)bestElement).getType();
		} else {
			return new IncompleteType();
		}
	}
	
	@Override
	public int getBeginningOffset() {
		// Character offset where the id starts.
		return getPosition().getOffset().getCharacter();
	}
	
	@Override
	public CScript getCScript() {
		return getRootElement().getSourceFile();
	}
	
	@Override
	public List<Position> getPositionOfMainPart() {
		// The whole id is its main part.
		return Arrays.asList(new Position[]{getPosition()});
	}
}
