<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><body>
<h1><c:out value="${definiceTabulky.nazev}"/></h1>
<table><tr><c:forEach items="${definiceTabulky.seznamSloupcu}" var="s"><th>${s}</th></c:forEach></tr>
<c:forEach items="${tabulka}" var="radek"><tr class="estate"><c:forEach items="${radek}" var="b"><td><c:out value="${b}"/></td></c:forEach></tr>
</c:forEach></table>
<p>celkem ${strankaNemovitosti.celkemNalezenych}</p>
<c:if test="${not empty polozkaByty}"><a href="${polozkaByty.id}">byty</a></c:if>
</body></html>
