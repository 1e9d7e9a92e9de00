package com.velvilia.cscriptanalyzer.headerprovider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Caches zip archive.
 * 
 * <b>NOTE:</b> Use it only for small zip files.
 * 
 * @see ContainedHeadersProvider
 */
final class ZipCache
{
	/**
	 * Maps each entry name to its decoded contents. The TreeMap keeps getFileNames sorted by name.
	 */
	private final Map<String, String> files;
	
	public ZipCache(InputStream inputStream) throws IOException
	{
		files = new TreeMap<>();
		// Closing the ZipInputStream also closes the stream passed in.
		try (ZipInputStream zipInputStream = new ZipInputStream(inputStream))
		{
			for (ZipEntry zipEntry = zipInputStream.getNextEntry(); zipEntry != null; zipEntry = zipInputStream
					.getNextEntry())
			{
				try
				{
					// The entry is read to its end, so its size need not be known in advance, as
					// it is not in an archive written as a stream.
					files.put(zipEntry.getName(), new String(zipInputStream.readAllBytes()));
				}
				finally
				{
					// Runs in finally so the stream moves past the entry even when reading it
					// fails.
					zipInputStream.closeEntry();
				}
			}
		}
	}
	
	public String getFileContents(String fileName)
	{
		return files.get(fileName);
	}
	
	public boolean hasFile(String fileName)
	{
		return files.containsKey(fileName);
	}
	
	/**
	 * Returns a copy, so callers may change it without affecting the cache.
	 */
	public List<String> getFileNames()
	{
		return new ArrayList<>(files.keySet());
	}
	
	@Override
	public String toString()
	{
		return files.keySet().toString();
	}
}
