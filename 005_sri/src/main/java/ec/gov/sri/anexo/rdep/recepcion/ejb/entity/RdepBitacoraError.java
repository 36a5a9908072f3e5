package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

import java.io.Serializable;
import java.sql.Blob;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "RIG_RDP_BITACORA_ERROR")
@IdClass(RdepBitacoraErrorId.class)
public class RdepBitacoraError implements Serializable {

	private Blob archivoError;
	private String informante;
	private Long periodo;
	private String usuarioCarga;

	/**
	 * @return the archivoError
	 */
	@Column(name = "ARCHIVO_ERROR")
	@Lob
	@Basic(fetch = FetchType.LAZY)
	public Blob getArchivoError() {
		return archivoError;
	}

	/**
	 * @param archivoError
	 *            the archivoError to set
	 */
	public void setArchivoError(Blob archivoError) {
		this.archivoError = archivoError;
	}

	/**
	 * @return the informante
	 */
	@Id
	@Column(name = "RUC_INFORMANTE")
	public String getInformante() {
		return informante;
	}

	/**
	 * @param informante
	 *            the informante to set
	 */
	public void setInformante(String informante) {
		this.informante = informante;
	}

	/**
	 * @return the periodo
	 */
	@Id
	@Column(name = "PERIODOS")
	public Long getPeriodo() {
		return periodo;
	}

	/**
	 * @param periodo
	 *            the periodo to set
	 */
	public void setPeriodo(Long periodo) {
		this.periodo = periodo;
	}

	/**
	 * @return the usuarioCarga
	 */
	@Column(name = "USUARIO_CARGA")
	public String getUsuarioCarga() {
		return usuarioCarga;
	}

	/**
	 * @param usuarioCarga
	 *            the usuarioCarga to set
	 */
	public void setUsuarioCarga(String usuarioCarga) {
		this.usuarioCarga = usuarioCarga;
	}

}
