<%@ page contentType="text/plain" %>Logged out
