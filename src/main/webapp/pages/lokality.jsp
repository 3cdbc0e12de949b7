<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><body>
<h1>Lokality</h1>
<ul><c:forEach items="${typyOblasti}" var="o"><li class="oblast">${o.id}</li></c:forEach></ul>
<c:forEach items="${typyStavuLokalit}" var="t"><h2>${t.key}</h2>
<c:forEach items="${t.value}" var="l"><div class="lokalita">${l.id} <c:out value="${l.lokalitaJazs['cz'].nazev}"/> ${odkazyLokalit[l.id].id}</div>
</c:forEach></c:forEach>
</body></html>
