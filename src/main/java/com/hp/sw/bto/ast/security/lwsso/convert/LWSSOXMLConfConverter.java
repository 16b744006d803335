/*
 * Applies an XSLT stylesheet to LWSSO configuration XML, reading from a string or a file and
 * returning the result as a string or writing it to a file. Each method compiles the stylesheet
 * into Templates, makes a Transformer from them and streams the source through it. The static
 * fields keep the last paths used, and each method is static synchronized, so the fields are only
 * written under the class lock.
 */
package com.hp.sw.bto.ast.security.lwsso.convert;

import com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class LWSSOXMLConfConverter {
	static String stylesheetURI;
	static String sourceXml;
	static String targetXml;

	
	public static synchronized String convertAsString(String configurationXMLAsString, String stylesheet) throws TransformerException, IOException{
		
		stylesheetURI=stylesheet;
		

		TransformerFactory tFactory = TransformerFactoryImpl.newInstance();
        StreamSource source=new StreamSource(stylesheetURI);
        Templates templates = tFactory.newTemplates(source);
        Transformer transformer= templates.newTransformer();
    
        // getBytes encodes with the platform default charset, so non-ASCII text depends on that
        // setting.
        InputStream xmlStream= new ByteArrayInputStream(configurationXMLAsString.getBytes());
        StreamSource sourceXML=new StreamSource(xmlStream);
        ByteArrayOutputStream outStream=new ByteArrayOutputStream();
        StreamResult result= new StreamResult(outStream);
        transformer.transform(sourceXML, result);
        
        // toString decodes the output with the platform default charset.
        return  result.getOutputStream().toString();
	}
	
	public static synchronized String convert(String sourceFile, String stylesheet) throws TransformerException, IOException{
		
		stylesheetURI=stylesheet;
		sourceXml=sourceFile;
		

		TransformerFactory tFactory = TransformerFactoryImpl.newInstance();
        StreamSource source=new StreamSource(stylesheetURI);
        Templates templates = tFactory.newTemplates(source);
        Transformer transformer= templates.newTransformer();
    
        // The source file is opened only after the stylesheet has compiled, so a stylesheet error
        // leaves no stream open.
        InputStream xmlStream= new FileInputStream(sourceXml);
        StreamSource sourceXML=new StreamSource(xmlStream);
        ByteArrayOutputStream outStream=new ByteArrayOutputStream();
        StreamResult result= new StreamResult(outStream);
        try {
        	transformer.transform(sourceXML, result);
        } finally {
        	// Closing in finally releases the source file even when the transform throws.
        	xmlStream.close();
        }
        
        return  result.getOutputStream().toString();
	}

	
	public static synchronized OutputStream convert(String sourceFile, String stylesheet, String targetFile) throws TransformerException, IOException{

		stylesheetURI=stylesheet;
		sourceXml=sourceFile;
		targetXml=targetFile;

		TransformerFactory tFactory = TransformerFactoryImpl.newInstance();
        StreamSource source=new StreamSource(stylesheetURI);
        Templates templates = tFactory.newTemplates(source);
        Transformer transformer= templates.newTransformer();
 
        
        InputStream xmlStream= new FileInputStream(sourceXml);
        StreamSource sourceXML=new StreamSource(xmlStream);
        // Opening the target creates or truncates it before the transform runs, so a failed
        // transform can leave the file empty or partial.
        OutputStream outStream=new FileOutputStream(targetXml);
        StreamResult result= new StreamResult(outStream);
        try {
        	transformer.transform(sourceXML, result);
        } finally {
        	xmlStream.close();
        	outStream.close();
        }
        // The returned stream has already been closed in the finally block, so it cannot be
        // written to.
        return outStream;
	}

}
