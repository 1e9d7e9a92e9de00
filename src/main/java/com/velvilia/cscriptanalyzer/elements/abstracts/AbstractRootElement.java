/*
 * Root of one analyzed source file's element tree: a namespace with no parent and an empty name,
 * owning the problem list that elements reach through getRootElement and the list of scripts that
 * include this one. Other root elements can be its subelements; collectRootElements walks that
 * graph and collectProblems gathers the problems of every root it reaches.
 */
package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.elements.interfaces.IRootElement;
import com.velvilia.cscriptanalyzer.elements.others.VisibilityLevel;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.Problem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;

public abstract class AbstractRootElement extends AbstractNamespace implements IRootElement {
	
	private final CScript sourceFile;
	/**
	 * Shared list that elements of this tree add their problems to.
	 */
	private final List<Problem> problems = new LinkedList<>();
	/**
	 * Filled by addIncludingCScript; getIncludingCScripts returns this live list.
	 */
	private final List<CScript> includingCScripts = new LinkedList<>();
	
	/**
	 * Creates a Root Element without AST.
	 */
	public AbstractRootElement(CScript sourceFile) throws InterruptedException {
		// A null parent and an empty name mark the root.
		super(null, "");
		this.sourceFile = sourceFile;
	}
	
	public AbstractRootElement(CScript sourceFile, IASTTranslationUnit node)
			throws InterruptedException {
		super(null, "", node);
		this.sourceFile = sourceFile;
	}

	@Override
	public List<IRootElement> getRootElements() {
		return getSubElements(IRootElement.class);
	}

	/**
	 * Walks the roots depth-first with a stack, starting with this one. The contains check skips a
	 * root already seen, so a cycle such as a including b including a still ends and each root is
	 * listed once.
	 */
	@Override
	public List<IRootElement> collectRootElements() {
		List<IRootElement> rootElements = new ArrayList<>();
		Deque<IRootElement> stack = new ArrayDeque<>();
		stack.push(this);
		while (!stack.isEmpty()) {
			IRootElement currentRootElement = stack.pop();
			if (!rootElements.contains(currentRootElement)) {
				rootElements.add(currentRootElement);
				for (IRootElement nextRootElement : currentRootElement.getRootElements()) {
					stack.push(nextRootElement);
				}
			}
		}
		return rootElements;
	}
	
	@Override
	public void addIncludingCScript(CScript includingCScript) {
		includingCScripts.add(includingCScript);
	}
	
	@Override
	public List<CScript> getIncludingCScripts() {
		return includingCScripts;
	}

	@Override
	public IRootElement getRootElement() {
		return this;
	}

	@Override
	public CScript getSourceFile() {
		return sourceFile;
	}

	@Override
	public VisibilityLevel getVisibilityLevel() {
		return VisibilityLevel.ALWAYS;
	}

	@Override
	public List<Problem> getProblems() {
		return problems;
	}

	@Override
	public boolean hasProblems() {
		return !problems.isEmpty();
	}
	
	/**
	 * Problems of this root and of every root reachable from it, in the order collectRootElements
	 * lists them.
	 */
	@Override
	public List<Problem> collectProblems() {
		List<Problem> result = new ArrayList<>();
		for (IRootElement rootElement : collectRootElements()) {
			result.addAll(rootElement.getProblems());
		}
		return result;
	}
	
	@Override
	public Position getPositionOfName() {
		// The root has no name, so there is no name position.
		return null;
	}
	
	@Override
	public List<Position> getPositionOfMainPart(){
		return Arrays.asList(new Position[]{getPosition()});
	}
}
