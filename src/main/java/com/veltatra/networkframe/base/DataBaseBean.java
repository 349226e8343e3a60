/*
 * Common fields of a business reply: a message, a code and a success flag.
 */
package com.veltatra.networkframe.base;

public class DataBaseBean
{

    public String    bizMessage;
    public String    bizCode;
    public Object success;



	public String getBizMessage()
	{
		return bizMessage;
	}

	public void setBizMessage(String bizMessage)
	{
		this.bizMessage = bizMessage;
	}

	public String getBizCode()
	{
		return bizCode;
	}

	public void setBizCode(String bizCode)
	{
		this.bizCode = bizCode;
	}

	public boolean isSuccess()
	{
		// Null reads as false; a non-Boolean value throws ClassCastException.
		return success==null?false:(boolean)success;
	}

	public void setSuccess(Object success)
	{
		this.success = success;
	}
}
