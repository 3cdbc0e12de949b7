<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title>Odeslání zprávy</title></head>
<body>
<c:choose>
	<c:when test="${empty chyba}"><p class="odeslano">Vaše zpráva byla odeslána. Děkujeme.</p></c:when>
	<c:otherwise><p class="chyba">Zprávu se nepodařilo odeslat: <c:out value="${chyba}"/></p></c:otherwise>
</c:choose>
</body>
</html>
