/*
 * Mutable record of a work shift at a PontoVenda, opened by a Usuario, with its date, start and
 * end times and status all held as strings plus an int sequence number. Three constructors cover a
 * new shift without an identifier, a fully loaded one, and a reference that carries only the
 * identifier. equals and hashCode use the same set of fields, so two Turno objects that are equal
 * always hash alike. toString lists every field except codigo_turno.
 */
package br.com.ixtarex.classes.beans;

public class Turno {

	private int codigo_turno;
	private PontoVenda codigo_ponto_venda;
	private Usuario codigo_usuario;
	private String data;
	private String data_hora_inicio;
	private String data_hora_termino;
	private String status;
	private int sequencial;

	/**
	 * codigo_turno is left at 0 here. The parameter named fechado is what fills the status field,
	 * so whatever status text the caller passes is stored unchanged.
	 */
	public Turno(PontoVenda codigo_ponto_venda, Usuario codigo_usuario, String data, String data_hora_inicio, String data_hora_termino, String fechado, int sequencial) {
		this.codigo_ponto_venda = codigo_ponto_venda;
		this.codigo_usuario = codigo_usuario;
		this.data = data;
		this.data_hora_inicio = data_hora_inicio;
		this.data_hora_termino = data_hora_termino;
		this.status = fechado;
		this.sequencial = sequencial;
	}

	/**
	 * Same as the constructor above but also sets codigo_turno, for a shift that already has an
	 * identifier.
	 */
	public Turno(int codigo_turno, PontoVenda codigo_ponto_venda, Usuario codigo_usuario, String data, String data_hora_inicio, String data_hora_termino, String fechado, int sequencial) {
		this.codigo_turno = codigo_turno;
		this.codigo_ponto_venda = codigo_ponto_venda;
		this.codigo_usuario = codigo_usuario;
		this.data = data;
		this.data_hora_inicio = data_hora_inicio;
		this.data_hora_termino = data_hora_termino;
		this.status = fechado;
		this.sequencial = sequencial;
	}

	/**
	 * Only the identifier is set; the references and strings stay null and sequencial stays 0.
	 * Such an instance is equal only to another Turno whose other fields are also null or 0.
	 */
	public Turno(int codigo) {
		this.codigo_turno = codigo;
	}

	/**
	 * codigo_turno is not printed, so two shifts that differ only in identifier give the same
	 * text.
	 */
	@Override
	public String toString() {
		return "Turno{"
				+ "codigo_ponto_venda=" + codigo_ponto_venda
				+ ", codigo_usuario=" + codigo_usuario
				+ ", data=" + data
				+ ", data_hora_inicio=" + data_hora_inicio
				+ ", data_hora_termino=" + data_hora_termino
				+ ", status=" + status
				+ ", sequencial=" + sequencial
				+ '}';
	}

	public int getCodigo_turno() {
		return codigo_turno;
	}

	public PontoVenda getCodigo_ponto_venda() {
		return codigo_ponto_venda;
	}

	public Usuario getCodigo_usuario() {
		return codigo_usuario;
	}

	public String getData() {
		return data;
	}

	public String getData_hora_inicio() {
		return data_hora_inicio;
	}

	public String getData_hora_termino() {
		return data_hora_termino;
	}

	public String getStatus() {
		return status;
	}

	public int getSequencial() {
		return sequencial;
	}

	public void setCodigo_turno(int codigo_turno) {
		this.codigo_turno = codigo_turno;
	}

	public void setCodigo_ponto_venda(PontoVenda codigo_ponto_venda) {
		this.codigo_ponto_venda = codigo_ponto_venda;
	}

	public void setCodigo_usuario(Usuario codigo_usuario) {
		this.codigo_usuario = codigo_usuario;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setData_hora_inicio(String data_hora_inicio) {
		this.data_hora_inicio = data_hora_inicio;
	}

	public void setData_hora_termino(String data_hora_termino) {
		this.data_hora_termino = data_hora_termino;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSequencial(int sequencial) {
		this.sequencial = sequencial;
	}

	/**
	 * Compares every field, codigo_turno included. A shift built without an identifier (0) is
	 * therefore not equal to the same shift once an identifier is set. PontoVenda and Usuario are
	 * compared through their own equals, and two null references count as equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof Turno)) {
			return false;
		}
		final Turno other = (Turno) o;
		// The canEqual check on the other object keeps equals symmetric when a subclass overrides
		// canEqual to reject plain Turno instances.
		if (!other.canEqual(this)) {
			return false;
		}
		if (this.getCodigo_turno() != other.getCodigo_turno()) {
			return false;
		}
		if (this.getSequencial() != other.getSequencial()) {
			return false;
		}
		final Object this$codigo_ponto_venda = this.getCodigo_ponto_venda();
		final Object other$codigo_ponto_venda = other.getCodigo_ponto_venda();
		if (this$codigo_ponto_venda == null ? other$codigo_ponto_venda != null : !this$codigo_ponto_venda.equals(other$codigo_ponto_venda)) {
			return false;
		}
		final Object this$codigo_usuario = this.getCodigo_usuario();
		final Object other$codigo_usuario = other.getCodigo_usuario();
		if (this$codigo_usuario == null ? other$codigo_usuario != null : !this$codigo_usuario.equals(other$codigo_usuario)) {
			return false;
		}
		final Object this$data = this.getData();
		final Object other$data = other.getData();
		if (this$data == null ? other$data != null : !this$data.equals(other$data)) {
			return false;
		}
		final Object this$data_hora_inicio = this.getData_hora_inicio();
		final Object other$data_hora_inicio = other.getData_hora_inicio();
		if (this$data_hora_inicio == null ? other$data_hora_inicio != null : !this$data_hora_inicio.equals(other$data_hora_inicio)) {
			return false;
		}
		final Object this$data_hora_termino = this.getData_hora_termino();
		final Object other$data_hora_termino = other.getData_hora_termino();
		if (this$data_hora_termino == null ? other$data_hora_termino != null : !this$data_hora_termino.equals(other$data_hora_termino)) {
			return false;
		}
		final Object this$status = this.getStatus();
		final Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
			return false;
		}
		return true;
	}

	/**
	 * Subclasses that add fields to equals should override this so that a base Turno and the
	 * subclass never compare equal.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof Turno;
	}

	/**
	 * Folds the fields with multiplier 59 in the same order equals checks them, using 43 for a
	 * null reference. For example, with codigo_turno 0 and sequencial 0 the first two steps give
	 * 1*59+0 = 59, then 59*59+0 = 3481.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getCodigo_turno();
		result = result * PRIME + this.getSequencial();
		final Object $codigo_ponto_venda = this.getCodigo_ponto_venda();
		result = result * PRIME + (($codigo_ponto_venda == null) ? 43 : $codigo_ponto_venda.hashCode());
		final Object $codigo_usuario = this.getCodigo_usuario();
		result = result * PRIME + (($codigo_usuario == null) ? 43 : $codigo_usuario.hashCode());
		final Object $data = this.getData();
		result = result * PRIME + (($data == null) ? 43 : $data.hashCode());
		final Object $data_hora_inicio = this.getData_hora_inicio();
		result = result * PRIME + (($data_hora_inicio == null) ? 43 : $data_hora_inicio.hashCode());
		final Object $data_hora_termino = this.getData_hora_termino();
		result = result * PRIME + (($data_hora_termino == null) ? 43 : $data_hora_termino.hashCode());
		final Object $status = this.getStatus();
		result = result * PRIME + (($status == null) ? 43 : $status.hashCode());
		return result;
	}
}
