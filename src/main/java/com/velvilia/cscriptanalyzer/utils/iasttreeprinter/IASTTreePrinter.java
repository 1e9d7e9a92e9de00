/*
 * Prints a CDT syntax tree depth-first to standard output, one line per node: a tab per depth
 * level, the class name, then the quoted source text cut and flattened to one line; problem nodes
 * start with "->".
 */
package com.velvilia.cscriptanalyzer.utils.iasttreeprinter;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTProblem;

public class IASTTreePrinter
{

    public static void printTree(IASTNode node)
    {
        printTree(node, 100);
    }

    public static void printTree(IASTNode node, Integer maxRawTextLen)
    {
        printTree(node, maxRawTextLen, 0);
    }
    
    
    private static void printTree(IASTNode currentNode, Integer maxRawTextLen, int currentDepth)
    {
        if(currentNode instanceof CPPASTProblem) System.out.print("->");
        for(int i = 0; i != currentDepth; i++) System.out.print('\t');
        System.out.print(currentNode.getClass().getSimpleName());
        
        System.out.print("     \"");
        
        String rawText = currentNode.getRawSignature();
        // Null means no limit; the cut happens before trimming, so the limit counts raw
        // characters.
        if(maxRawTextLen != null && rawText.length() > maxRawTextLen) rawText = rawText.substring(0, maxRawTextLen);
        // Strips blanks at each line's start and end but keeps newlines, then joins lines with
        // spaces: "a  \n  b" prints as "a b".
        System.out.print(rawText.replaceAll("(?m)^[\\s&&[^\\n]]+|[\\s&&[^\\n]]+$", "").replace('\n', ' '));
        System.out.println('"');
        
        for(IASTNode childNode : currentNode.getChildren()) printTree(childNode, maxRawTextLen, currentDepth + 1);
    }
    
}
