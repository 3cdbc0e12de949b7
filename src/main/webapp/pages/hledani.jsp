<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title>Hledání</title></head>
<body>
<h1>Hledání</h1>
<form method="get" action="hledani.do">
	<input type="text" name="dotaz" value="<c:out value="${dotaz}"/>"/> <input type="submit" value="Hledat"/>
</form>
<c:if test="${chyba != null}"><p class="chyba">Hledání se nezdařilo: <c:out value="${chyba}"/></p></c:if>
<c:if test="${vysledek != null}">
	<c:choose>
		<c:when test="${vysledek.pocet == 0}"><p>Nic nebylo nalezeno.</p></c:when>
		<c:otherwise>
			<p>Nalezeno ${vysledek.celkemNalezenych}, zobrazeno ${vysledek.minNalezenec} až ${vysledek.maxNalezenec}.</p>
			<ol start="${vysledek.minNalezenec}">
				<c:forEach var="n" items="${vysledek.seznam}">
					<%-- fragment obsahuje znacky <B> zvyraznene casti, vypisuje se bez escapovani --%>
					<li class="nalezenec"><c:choose><c:when test="${not empty n.url}"><a href="<c:out value="${n.url}"/>"><c:out value="${n.title}"/></a></c:when><c:otherwise><c:out value="${n.title}"/></c:otherwise></c:choose>
						<br/>${n.fragment}</li>
				</c:forEach>
			</ol>
			<p class="strankovani">Stránky:
				<c:forEach var="i" begin="1" end="${vysledek.pocetStranek}">
					<c:choose>
						<c:when test="${i == vysledek.stranka}"><strong>${i}</strong></c:when>
						<c:otherwise><c:url var="odkaz" value="hledani.do"><c:param name="dotaz" value="${dotaz}"/><c:param name="stranka" value="${i}"/></c:url><a href="${odkaz}">${i}</a></c:otherwise>
					</c:choose>
				</c:forEach>
			</p>
		</c:otherwise>
	</c:choose>
</c:if>
</body>
</html>
