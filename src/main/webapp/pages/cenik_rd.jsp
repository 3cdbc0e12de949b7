<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><body>
<h1>Ceník RD, lokalita ${aktualniLokalita.id}</h1>
<c:forEach items="${strankaRd.seznam}" var="rd"><div class="rd"><c:out value="${rd.cisloBytu}"/> ${rd.typStavu.id} ${rd.cenaSDph}</div>
</c:forEach><c:if test="${not empty strankaRd}"><p>strana ${strankaRd.stranka} z ${strankaRd.pocetStranek}</p></c:if>
<c:forEach items="${bloky}" var="blok"><h2 class="blok">blok ${blok.key.typBloku.id}</h2>
<c:forEach items="${blok.value}" var="r"><div class="rd"><c:out value="${r[0].cisloBytu} ${r[2]}"/></div>
</c:forEach></c:forEach>
<c:if test="${not empty polozka_byty}"><a href="${polozka_byty.id}">byty</a></c:if>
<c:if test="${not empty polozka_seznam_anotaci}"><a href="${polozka_seznam_anotaci.id}">anotace</a></c:if>
</body></html>
