/*
 * Reports a syntax element that the analyzer does not support, built from one or more CDT AST
 * nodes. The position covers the file location of each node, or of its nearest located ancestor.
 * The message names the runtime class of the first node and shows the raw source of all the nodes,
 * joined into one line.
 */
package com.velvilia.cscriptanalyzer.problems.syntax;

import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.ProblemType;

import org.eclipse.cdt.core.dom.ast.IASTFileLocation;
import org.eclipse.cdt.core.dom.ast.IASTNode;

public class UnsupportedElementProblem extends AbstractSyntaxProblem {
	
	private final Class<?> clazz;
	private final String code;
	
	/**
	 * At least one node is required, because nodes[0] supplies the class name and an empty array
	 * would fail there.
	 */
	public UnsupportedElementProblem(IElement currentElement, IASTNode... nodes) {
		super(currentElement, new Position(findFileLocations(nodes)));
		this.clazz = nodes[0].getClass();
		this.code = prepareCode(nodes);
	}
	
	private static IASTFileLocation[] findFileLocations(IASTNode... nodes) {
		IASTFileLocation[] fileLocations = new IASTFileLocation[nodes.length];
		for (int i = 0; i != nodes.length; ++i) {
			IASTNode node = nodes[i];
			// climb up to the nearest ancestor that has a file location
			while (node.getFileLocation() == null)
				node = node.getParent();
			fileLocations[i] = node.getFileLocation();
		}
		return fileLocations;
	}
	
	private static String prepareCode(IASTNode... nodes) {
		String code = "";
		for (IASTNode node : nodes)
			code += node.getRawSignature() + ' ';
		// trim leading and trailing whitespace of every line, then join lines
		code = code.replaceAll("(?m)^[\\s&&[^\\n]]+|[\\s&&[^\\n]]+$", "");
		// For a raw signature "int x;\n  y = 1;" plus the appended space, the regex leaves "int
		// x;\ny = 1;" and this step turns it into "int x; y = 1;".
		code = code.replace('\n', ' ');
		return code;
	}

	@Override
	public ProblemType getType() {
		return ProblemType.UNSUPPORTED_ELEMENT;
	}

	@Override
	public String toString() {
		return super.getBeginningOfString() + " (" + clazz.getSimpleName() + ") \"" + code + "\"";
	}

}
