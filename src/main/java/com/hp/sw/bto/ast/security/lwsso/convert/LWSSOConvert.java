/*
 * Command-line entry that applies an XSLT stylesheet to an LWSSO XML configuration and writes the
 * result to a file, named lwssoxmlconfoutput.xml unless a third argument is given; any failure
 * prints a message and exits with status 1.
 */
package com.hp.sw.bto.ast.security.lwsso.convert;

public class LWSSOConvert {
	
	public static void main(String[] args) {
	
		
		if (args.length >= 2) {		 // Use the CL arguments.
			try {
				String outputXML = "lwssoxmlconfoutput.xml";
				String sourceXMLPath = args[0] ;
				String sourceXSLT = args[1] ;
				// With four or more arguments the default output name is kept.
				if (args.length == 3) outputXML = args[2];
				
				// apply output stream to the file
				 LWSSOXMLConfConverter.convert(sourceXMLPath,sourceXSLT, outputXML);			
			}
			catch (NumberFormatException e) {
				System.err.println("Argumenthandling  problem");
				System.exit(1);
			}
			catch(Exception ex) { // the exception is not rethrown
			    System.err.print("lwssoException>>> " + ex.getMessage());
			    System.exit(1);
			}
		}
		else {
			// Too few arguments only prints a message, and the process ends normally.
			System.err.print("lwssoException>>> Not enough arguments to run");
		}

		
		
		}

}
