/*
 * An expression made of IIdPart parts that exposes a global flag, its part count and last part,
 * and the elements and documentation texts it points to.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elements.others.visibleelements.FoundElements;

import java.util.List;

public interface IId extends IExpression {
	public boolean isGlobal();

	public int getPartCount();

	public List<IIdPart> getParts();

	public IIdPart getLastPart();

	public FoundElements<?> getPointedElements();
	
	public List<String> getPointedDocumentations();
}
