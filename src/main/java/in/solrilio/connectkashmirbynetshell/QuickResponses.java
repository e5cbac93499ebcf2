/*
 * Sends one of seven quick reactions to a post (Agree, Cool, Funny, Sorry, OMG, Effected, Object)
 * to an ASP.NET SOAP service. Each method builds the same six-property request, wraps it in a SOAP
 * 1.1 envelope and posts it to one .asmx endpoint. The methods differ only in the operation name
 * and the matching SOAPAction. No state is shared between calls: every invocation creates its own
 * request, envelope and transport. The calls can run in any order. Each call blocks until the
 * reply arrives or an exception is caught, and no result is returned to the caller.
 */
package in.solrilio.connectkashmirbynetshell;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class QuickResponses
{
    /**
     * Posts the Agree reaction, with postid as param0, response as param1 and ID as UserID. The
     * HTTP exchange is synchronous, so this must run off the Android main thread. On the main
     * thread the platform throws NetworkOnMainThreadException, which the catch below absorbs and
     * prints.
     */
    public void ManageAgree(long postid, String response, String  ID)
	{
	  	   

	    	// Value sent as the CKAK property. Each method declares its own copy of this literal,
	    	// as it does the two CKXX literals, so changing them means editing all seven methods.
	    	String CKAK ="YOUR_CKAK_KEY";


		  		
		  		
		  											//Create Our SoapObject and tell it our worker function name(method)
		  	   SoapObject Request = new SoapObject("http://www.service.example/","Agree");
		  
			  // postid is a long but is declared with the String type, so it is written as plain
			  // text in the param0 element; for example, postid 42 goes out as the text 42.
			  PropertyInfo p1 =new PropertyInfo();
			 	p1.setName("param0");
			 	p1.setValue(postid);
			  	p1.setType(String.class);
			  	Request.addProperty(p1);

              // The response and ID arguments are not checked here; whatever the caller passes is
              // handed to ksoap2 as is.
              PropertyInfo p2 =new PropertyInfo();
			 	p2.setName("param1");
			 	p2.setValue(response);
			  	p2.setType(String.class);
			  	Request.addProperty(p2);

              PropertyInfo p3 =new PropertyInfo();
			 	p3.setName("UserID");
			 	p3.setValue(ID);
			  	p3.setType(String.class);
			  	Request.addProperty(p3);

            PropertyInfo p4 =new PropertyInfo();
			 	p4.setName("CKAK");
			 	p4.setValue(CKAK);
			  	p4.setType(String.class);
			  	Request.addProperty(p4);

            // Two properties both named CKXX are added, p5 and then p7. SoapObject keeps
            // properties in insertion order, so the envelope carries two CKXX elements, with the
            // first value before the second.
            PropertyInfo p5 =new PropertyInfo();
			 	p5.setName("CKXX");
			 	p5.setValue("YOUR_CKXX_KEY_1");
			  	p5.setType(String.class);
			  	Request.addProperty(p5);

            PropertyInfo p7 =new PropertyInfo();
			 	p7.setName("CKXX");
			 	p7.setValue("YOUR_CKXX_KEY_2");
			  	p7.setType(String.class);
			  	Request.addProperty(p7);



		  	
	
		  		// SOAP 1.1 envelope; with this version the operation is selected by the SOAPAction
		  		// header passed to call() below.
		  		SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
	
		  			
		  	
		  		   	  // dotNet makes ksoap2 write the parameter elements in the operation's
		  		   	  // namespace, which is the form an .asmx service binds by element name.
		  		   	  envelope.dotNet = true;
		  	
		  	
		  											//Set output SOAP object
		  			envelope.setOutputSoapObject(Request);
		  											//Create HTTP call object
		  			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://www.service.example/service/app/package/P.asmx");

		  											//Invoke web service
		  			try
		  			{	
	
                 	   // The first argument becomes the SOAPAction header and must equal the
                 	   // request namespace followed by the operation name, here Agree. The reply
                 	   // is parsed back into envelope, where getResponse reads it.
                 	   androidHttpTransport.call("http://www.service.example/Agree", envelope);
	
		  				    											//Get the response
					SoapPrimitive  result =(SoapPrimitive)  envelope.getResponse();

		  			}
		  			catch (Exception e)
		  			{
		  				// Every failure ends here: a network error, a SOAP fault thrown by
		  				// getResponse, or a reply that is not a SoapPrimitive and fails the cast.
		  				// The method still returns normally, so callers cannot distinguish success
		  				// from failure.
		  				e.printStackTrace();
	
		  			}

	}

	/**
	 * Same request as ManageAgree, sent to the Cool operation with a SOAPAction ending in Cool.
	 */
	public void ManageCool(long postid, String response, String ID)
	{



		String CKAK ="YOUR_CKAK_KEY";



		//Create Our SoapObject and tell it our worker function name(method)
		SoapObject Request = new SoapObject("http://www.service.example/","Cool");

		PropertyInfo p1 =new PropertyInfo();
		p1.setName("param0");
		p1.setValue(postid);
		p1.setType(String.class);
		Request.addProperty(p1);

		PropertyInfo p2 =new PropertyInfo();
		p2.setName("param1");
		p2.setValue(response);
		p2.setType(String.class);
		Request.addProperty(p2);

		PropertyInfo p3 =new PropertyInfo();
		p3.setName("UserID");
		p3.setValue(ID);
		p3.setType(String.class);
		Request.addProperty(p3);

		PropertyInfo p4 =new PropertyInfo();
		p4.setName("CKAK");
		p4.setValue(CKAK);
		p4.setType(String.class);
		Request.addProperty(p4);

		PropertyInfo p5 =new PropertyInfo();
		p5.setName("CKXX");
		p5.setValue("YOUR_CKXX_KEY_1");
		p5.setType(String.class);
		Request.addProperty(p5);

		PropertyInfo p7 =new PropertyInfo();
		p7.setName("CKXX");
		p7.setValue("YOUR_CKXX_KEY_2");
		p7.setType(String.class);
		Request.addProperty(p7);




		SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);


		envelope.dotNet = true;


		//Set output SOAP object
		envelope.setOutputSoapObject(Request);
		//Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://www.service.example/service/app/package/P.asmx");

		//Invoke web service
		try
		{

			// Any exception from this call or from the cast below is caught and discarded without
			// a stack trace, unlike the other six methods.
			androidHttpTransport.call("http://www.service.example/Cool", envelope);

			//Get the response
			SoapPrimitive  result =(SoapPrimitive)  envelope.getResponse();

		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Same request as ManageAgree, sent to the Funny operation; only the operation name and
	 * SOAPAction change.
	 */
	public void ManageFunny(long postid, String response, String ID)
	{



		String CKAK ="YOUR_CKAK_KEY";



		//Create Our SoapObject and tell it our worker function name(method)
		SoapObject Request = new SoapObject("http://www.service.example/","Funny");

		PropertyInfo p1 =new PropertyInfo();
		p1.setName("param0");
		p1.setValue(postid);
		p1.setType(String.class);
		Request.addProperty(p1);

		PropertyInfo p2 =new PropertyInfo();
		p2.setName("param1");
		p2.setValue(response);
		p2.setType(String.class);
		Request.addProperty(p2);

		PropertyInfo p3 =new PropertyInfo();
		p3.setName("UserID");
		p3.setValue(ID);
		p3.setType(String.class);
		Request.addProperty(p3);

		PropertyInfo p4 =new PropertyInfo();
		p4.setName("CKAK");
		p4.setValue(CKAK);
		p4.setType(String.class);
		Request.addProperty(p4);

		PropertyInfo p5 =new PropertyInfo();
		p5.setName("CKXX");
		p5.setValue("YOUR_CKXX_KEY_1");
		p5.setType(String.class);
		Request.addProperty(p5);

		PropertyInfo p7 =new PropertyInfo();
		p7.setName("CKXX");
		p7.setValue("YOUR_CKXX_KEY_2");
		p7.setType(String.class);
		Request.addProperty(p7);




		SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);


		envelope.dotNet = true;


		//Set output SOAP object
		envelope.setOutputSoapObject(Request);
		//Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://www.service.example/service/app/package/P.asmx");

		//Invoke web service
		try
		{

			// The SOAPAction must keep matching the operation name given to the SoapObject above;
			// if only one of them is changed, the service receives an action that does not match
			// the request body.
			androidHttpTransport.call("http://www.service.example/Funny", envelope);

			//Get the response
			SoapPrimitive  result =(SoapPrimitive)  envelope.getResponse();

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Same request as ManageAgree, sent to the Sorry operation.
	 */
	public void ManageSorry(long postid, String response, String ID)
	{



		String CKAK ="YOUR_CKAK_KEY";



		//Create Our SoapObject and tell it our worker function name(method)
		SoapObject Request = new SoapObject("http://www.service.example/","Sorry");

		PropertyInfo p1 =new PropertyInfo();
		p1.setName("param0");
		p1.setValue(postid);
		p1.setType(String.class);
		Request.addProperty(p1);

		PropertyInfo p2 =new PropertyInfo();
		p2.setName("param1");
		p2.setValue(response);
		p2.setType(String.class);
		Request.addProperty(p2);

		PropertyInfo p3 =new PropertyInfo();
		p3.setName("UserID");
		p3.setValue(ID);
		p3.setType(String.class);
		Request.addProperty(p3);

		PropertyInfo p4 =new PropertyInfo();
		p4.setName("CKAK");
		p4.setValue(CKAK);
		p4.setType(String.class);
		Request.addProperty(p4);

		PropertyInfo p5 =new PropertyInfo();
		p5.setName("CKXX");
		p5.setValue("YOUR_CKXX_KEY_1");
		p5.setType(String.class);
		Request.addProperty(p5);

		PropertyInfo p7 =new PropertyInfo();
		p7.setName("CKXX");
		p7.setValue("YOUR_CKXX_KEY_2");
		p7.setType(String.class);
		Request.addProperty(p7);




		SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);


		envelope.dotNet = true;


		//Set output SOAP object
		envelope.setOutputSoapObject(Request);
		//Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://www.service.example/service/app/package/P.asmx");

		//Invoke web service
		try
		{

			androidHttpTransport.call("http://www.service.example/Sorry", envelope);

			//Get the response
			SoapPrimitive  result =(SoapPrimitive)  envelope.getResponse();

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Same request as ManageAgree, sent to the OMG operation.
	 */
	public void ManageOMG(long postid, String response, String ID)
	{



		String CKAK ="YOUR_CKAK_KEY";



		//Create Our SoapObject and tell it our worker function name(method)
		SoapObject Request = new SoapObject("http://www.service.example/","OMG");

		PropertyInfo p1 =new PropertyInfo();
		p1.setName("param0");
		p1.setValue(postid);
		p1.setType(String.class);
		Request.addProperty(p1);

		PropertyInfo p2 =new PropertyInfo();
		p2.setName("param1");
		p2.setValue(response);
		p2.setType(String.class);
		Request.addProperty(p2);

		PropertyInfo p3 =new PropertyInfo();
		p3.setName("UserID");
		p3.setValue(ID);
		p3.setType(String.class);
		Request.addProperty(p3);

		PropertyInfo p4 =new PropertyInfo();
		p4.setName("CKAK");
		p4.setValue(CKAK);
		p4.setType(String.class);
		Request.addProperty(p4);

		PropertyInfo p5 =new PropertyInfo();
		p5.setName("CKXX");
		p5.setValue("YOUR_CKXX_KEY_1");
		p5.setType(String.class);
		Request.addProperty(p5);

		PropertyInfo p7 =new PropertyInfo();
		p7.setName("CKXX");
		p7.setValue("YOUR_CKXX_KEY_2");
		p7.setType(String.class);
		Request.addProperty(p7);




		SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);


		envelope.dotNet = true;


		//Set output SOAP object
		envelope.setOutputSoapObject(Request);
		//Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://www.service.example/service/app/package/P.asmx");

		//Invoke web service
		try
		{

			androidHttpTransport.call("http://www.service.example/OMG", envelope);

			//Get the response
			SoapPrimitive  result =(SoapPrimitive)  envelope.getResponse();

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Same request as ManageAgree, sent to the Effected operation.
	 */
	public void ManageEffected(long postid, String response, String ID)
	{



		String CKAK ="YOUR_CKAK_KEY";



		//Create Our SoapObject and tell it our worker function name(method)
		SoapObject Request = new SoapObject("http://www.service.example/","Effected");

		PropertyInfo p1 =new PropertyInfo();
		p1.setName("param0");
		p1.setValue(postid);
		p1.setType(String.class);
		Request.addProperty(p1);

		PropertyInfo p2 =new PropertyInfo();
		p2.setName("param1");
		p2.setValue(response);
		p2.setType(String.class);
		Request.addProperty(p2);

		PropertyInfo p3 =new PropertyInfo();
		p3.setName("UserID");
		p3.setValue(ID);
		p3.setType(String.class);
		Request.addProperty(p3);

		PropertyInfo p4 =new PropertyInfo();
		p4.setName("CKAK");
		p4.setValue(CKAK);
		p4.setType(String.class);
		Request.addProperty(p4);

		PropertyInfo p5 =new PropertyInfo();
		p5.setName("CKXX");
		p5.setValue("YOUR_CKXX_KEY_1");
		p5.setType(String.class);
		Request.addProperty(p5);

		PropertyInfo p7 =new PropertyInfo();
		p7.setName("CKXX");
		p7.setValue("YOUR_CKXX_KEY_2");
		p7.setType(String.class);
		Request.addProperty(p7);




		SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);


		envelope.dotNet = true;


		//Set output SOAP object
		envelope.setOutputSoapObject(Request);
		//Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://www.service.example/service/app/package/P.asmx");

		//Invoke web service
		try
		{

			androidHttpTransport.call("http://www.service.example/Effected", envelope);

			//Get the response
			SoapPrimitive  result =(SoapPrimitive)  envelope.getResponse();

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Same request as ManageAgree, sent to the Object operation. It is the only method that writes
	 * the outcome to the Android log.
	 */
	public void ManageObject(long postid, String response, String ID)
	{



		String CKAK ="YOUR_CKAK_KEY";



		//Create Our SoapObject and tell it our worker function name(method)
		SoapObject Request = new SoapObject("http://www.service.example/","Object");

		PropertyInfo p1 =new PropertyInfo();
		p1.setName("param0");
		p1.setValue(postid);
		p1.setType(String.class);
		Request.addProperty(p1);

		PropertyInfo p2 =new PropertyInfo();
		p2.setName("param1");
		p2.setValue(response);
		p2.setType(String.class);
		Request.addProperty(p2);

		PropertyInfo p3 =new PropertyInfo();
		p3.setName("UserID");
		p3.setValue(ID);
		p3.setType(String.class);
		Request.addProperty(p3);

		PropertyInfo p4 =new PropertyInfo();
		p4.setName("CKAK");
		p4.setValue(CKAK);
		p4.setType(String.class);
		Request.addProperty(p4);

		PropertyInfo p5 =new PropertyInfo();
		p5.setName("CKXX");
		p5.setValue("YOUR_CKXX_KEY_1");
		p5.setType(String.class);
		Request.addProperty(p5);

		PropertyInfo p7 =new PropertyInfo();
		p7.setName("CKXX");
		p7.setValue("YOUR_CKXX_KEY_2");
		p7.setType(String.class);
		Request.addProperty(p7);




		SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);


		envelope.dotNet = true;


		//Set output SOAP object
		envelope.setOutputSoapObject(Request);
		//Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://www.service.example/service/app/package/P.asmx");

		//Invoke web service
		try
		{

			androidHttpTransport.call("http://www.service.example/Object", envelope);

			//Get the response
			SoapPrimitive  result =(SoapPrimitive)  envelope.getResponse();
			// Logs the reply's text under the tag myApp; this is the only place in the class where
			// a response value is used.
			Log.i("myApp", result.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On failure, only the fixed text error is logged, under the tag myApp12, after the
			// stack trace; the exception message itself is not logged.
			Log.i("myApp12", "error");
		}

	}






}
