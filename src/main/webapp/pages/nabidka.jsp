<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><body>
<h1>Nabídka nemovitostí</h1>
<p>cena ${celkovaCenaMin} až ${celkovaCenaMax}</p>
<ul><c:forEach items="${seznamDispozic}" var="d"><li class="dispozice">${d[0]} <c:out value="${d[1]}"/></li></c:forEach></ul>
<ul><c:forEach items="${seznamTypuProdeje}" var="t"><li class="prodej">${t[0]} <c:out value="${t[1]}"/></li></c:forEach></ul>
<c:forEach items="${strankaNemovitosti.seznam}" var="e"><div class="estate">${e.hid} <c:out value="${e.title}"/> ${e.price} <c:out value="${e.statusOfCommissionString}"/></div>
</c:forEach><p>celkem ${strankaNemovitosti.celkemNalezenych}, strana ${strankaNemovitosti.stranka} z ${strankaNemovitosti.pocetStranek}</p>
</body></html>
