<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html>
<head><title>Skupiny fotogalerie</title></head>
<body>
<h1>Skupiny fotogalerie</h1>
<c:if test="${not empty chyba}"><p class="chyba"><c:out value="${chyba}"/></p></c:if>
<c:if test="${not empty validacni_chyba}"><p class="chyba"><c:out value="${validacni_chyba}"/></p></c:if>
<c:if test="${ulozeno}"><p class="zprava">Skupina byla uložena.</p></c:if>
<c:if test="${smazano}"><p class="zprava">Skupina byla smazána.</p></c:if>

<c:if test="${seznam != null}">
	<table>
		<tr><th>Id</th><th>Název</th><th>Fotogalerie</th><th></th></tr>
		<c:forEach var="s" items="${seznam}">
			<tr><td>${s.id}</td><td><c:out value="${s.skupinaFotogalerieJazs['cz'].nazev}"/></td><td><c:out value="${s.fotogalerie.nazev}"/></td>
			<td><a href="skupina_fotogalerie.do?akce=editace&amp;id=${s.id}">upravit</a>
			<a href="skupina_fotogalerie.do?akce=smazat&amp;id=${s.id}" onclick="return confirm('Smazat skupinu?')">smazat</a></td></tr>
		</c:forEach>
	</table>
	<p><a href="skupina_fotogalerie.do?akce=nova">Nová skupina</a></p>
</c:if>

<c:if test="${not empty jazyky}">
	<html:form action="/admin/skupina_fotogalerie" method="post">
		<input type="hidden" name="akce" value="${empty id ? 'zapsat_novou' : 'zapsat'}"/>
		<c:if test="${not empty id}"><input type="hidden" name="id" value="${id}"/></c:if>
		<p>Fotogalerie: <html:select property="fotogalerieId"><html:options collection="seznamFotogalerii" property="id" labelProperty="nazev"/></html:select>
		<c:if test="${not empty adminSkupinaFotogalerieForm.x1}">(obrázky ${adminSkupinaFotogalerieForm.x1} x ${adminSkupinaFotogalerieForm.y1})</c:if></p>
		<c:forEach var="j" items="${jazyky}">
			<p>Název (${j.id}): <html:text property="nazev(${j.id})" size="60"/></p>
			<p>Popis (${j.id}): <html:textarea property="popis(${j.id})" rows="4" cols="60"/></p>
		</c:forEach>
		<p><input type="submit" value="Uložit"/></p>
	</html:form>
	<c:if test="${not empty id}">
		<p>Obrázky: <c:forEach var="o" items="${seznamObrazku}"><c:out value="${o.nazev}"/> </c:forEach></p>
		<p>Flash: <c:if test="${not empty skupina.flash}"><a href="../dbimg/fotogalerie/${skupina.flash}">${skupina.flash}</a></c:if>
		<a href="skupina_fotogalerie.do?akce=flash&amp;id=${id}">vytvořit flash</a></p>
		<p><a href="skupina_fotogalerie.do?akce=smazat&amp;id=${id}" onclick="return confirm('Smazat skupinu?')">smazat skupinu</a></p>
	</c:if>
	<p><a href="skupina_fotogalerie.do">Zpět na seznam</a></p>
</c:if>
</body>
</html>
